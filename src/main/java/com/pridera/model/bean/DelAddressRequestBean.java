/*
 * Holds the address to delete and renders it as an ampersand-joined key=value string through
 * toString, together with the inherited phone and an optional token.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 删除地址请求类
 */
public class DelAddressRequestBean extends BaseRequestBean {
	/**
	 * 地址
	 */
	private String addr = "";

	public DelAddressRequestBean(String addr) {
		super();
		// A null or empty argument keeps the empty-string default, so toString never prints null
		// for addr.
		if (!TextUtils.isEmpty(addr)) {
			this.addr = addr;
		}
	}

	public String getAddr() {
		return addr;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		buffer.append("&").append("addr").append("=").append(addr);
		// The token pair comes last and is added only when the token is non-empty.
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		return buffer.toString();
	}
}
