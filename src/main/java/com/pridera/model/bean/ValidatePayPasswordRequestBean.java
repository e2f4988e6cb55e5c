/*
 * Builds the query-style parameter string for checking a payment password: phone and paypass are
 * always written, and token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class ValidatePayPasswordRequestBean extends BaseRequestBean {
	private String paypass="";
	
	
	
	public ValidatePayPasswordRequestBean(String paypass) {
		super();
		
		// This replaces the "" default unconditionally, so a null argument ends up in toString as
		// "paypass=null".
		this.paypass = paypass;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("paypass").append("=").append(paypass);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}

}
