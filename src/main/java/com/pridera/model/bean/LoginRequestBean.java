/*
 * Builds the login query string from phone, password and an optional version; the phone is stored
 * through the inherited setter rather than in a field of this class.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 登录请求类
 */
public class LoginRequestBean extends BaseRequestBean {
	/**
	 * 密码
	 */
	private String pass = "";
	private String version;

	public LoginRequestBean(String phone, String pass, String version) {
		super();
		setPhone(phone);
		// An empty pass keeps the empty default, so pass= is still sent; an empty version leaves
		// version null, and toString then omits it.
		if (!TextUtils.isEmpty(pass)) {
			this.pass = pass;
		}
		if (!TextUtils.isEmpty(version)) {
			this.version = version;
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		buffer.append("&").append("pass").append("=").append(pass);
		// No token pair is written by this request.
		if (!TextUtils.isEmpty(version)) {
			buffer.append("&").append("version").append("=").append(version);
		}
		return buffer.toString();
	}
}
