/*
 * Builds the query string for changing a password with the old one: phone and new password are
 * always written, token and old password only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des重置密码（通过旧密码）-输入实体
 */
public class PassResetByOldRequestBean extends BaseRequestBean {

	//新密码
	private String pass = "";
	//旧密码
	private String old_pass = "";

	public PassResetByOldRequestBean(String phone, String pass, String old_pass) {
		setPhone(phone);
		// Null or empty inputs keep the empty defaults, so 'pass=' is still sent while old_pass is
		// then omitted.
		if (!TextUtils.isEmpty(pass)) {
			this.pass = pass;
		}
		if (!TextUtils.isEmpty(old_pass)) {
			this.old_pass = old_pass;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("pass").append("=").append(this.pass);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		if (!TextUtils.isEmpty(old_pass)) {
			sb.append("&").append("old_pass").append("=").append(old_pass);
		}
		return sb.toString();
	}
}
