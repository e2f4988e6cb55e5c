/*
 * Carries phone and new password and renders 'phone=...&pass=...'.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des设置密码（通过手机+验证码）-输入实体
 */
public class SetPassRequestBean extends BaseRequestBean {
	//新密码
	private String pass = "";

	public SetPassRequestBean(String phone, String pass) {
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
