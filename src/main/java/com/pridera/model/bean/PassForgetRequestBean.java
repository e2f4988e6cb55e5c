/*
 * Carries a phone and new password and renders them as 'phone=...&pass=...'.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des忘记密码-输入实体
 */
public class PassForgetRequestBean extends BaseRequestBean {

	//新密码
	private String pass = "";

	public PassForgetRequestBean(String phone, String pass) {
		setPhone(phone);
		// Null or empty keeps the empty default, giving 'pass='.
		if (!TextUtils.isEmpty(pass)) {
			this.pass = pass;
		}
	}

	@Override
	public String toString() {
		String strParams = "phone" + "=" + getPhone() + "&" + "pass" + "=" + pass;
		return strParams;
	}
}
