/*
 * Builds the shop-list query for a province and city. Phone comes first, then the token and each
 * location, each only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 获取可用门店接口请求类
 */
public class NewOrderGetShopsRequestBean extends BaseRequestBean {
	/**
	 * 省
	 */
	String province;
	/**
	 * 市
	 */
	String city;

	public NewOrderGetShopsRequestBean(String province, String city) {
		super();
		this.province = province;
		this.city = city;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone=").append(getPhone());

		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}

		// A null or empty province or city drops that key entirely, so either filter can be left
		// out.
		if (!TextUtils.isEmpty(province)) {
			buffer.append("&").append("province").append("=").append(province);
		}

		if (!TextUtils.isEmpty(city)) {
			buffer.append("&").append("city").append("=").append(city);
		}

		return buffer.toString();
	}
}
