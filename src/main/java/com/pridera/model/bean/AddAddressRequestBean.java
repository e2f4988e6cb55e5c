/*
 * Builds the form body for saving an address: phone, then addr, then token only when getToken() is
 * non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 添加常用地址请求类
 */
public class AddAddressRequestBean extends BaseRequestBean {
	/**
	 * 地址
	 */
	private String addr = "";

	public AddAddressRequestBean(String addr) {
		super();
		// A null or empty argument leaves addr as "", so "addr=" is still sent with no value.
		if (!TextUtils.isEmpty(addr)) {
			this.addr = addr;
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		buffer.append("&").append("addr").append("=").append(addr);
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		return buffer.toString();
	}
}
