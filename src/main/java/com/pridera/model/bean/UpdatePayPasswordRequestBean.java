/*
 * Builds the query-style parameter string for changing a payment password: phone, old_pay_pass and
 * pay_pass are always written, and token is added only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class UpdatePayPasswordRequestBean extends BaseRequestBean {
	private String oldPayPassword;
	private String newPayPassword;
	
	
	
	/**
	 * Both values are stored as given; a null one is appended by StringBuilder as the text "null".
	 */
	public UpdatePayPasswordRequestBean(String oldPayPassword, String newPayPassword) {
		this.oldPayPassword = oldPayPassword;
		this.newPayPassword = newPayPassword;
	}



	@Override
	public String toString() {
		StringBuilder sb =new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("old_pay_pass").append("=").append(oldPayPassword);
		sb.append("&").append("pay_pass").append("=").append(newPayPassword);
		if(!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}

}
