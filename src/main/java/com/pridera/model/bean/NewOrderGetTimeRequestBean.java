/*
 * Builds the query for bookable hours at a shop on a given day. Phone and shop id are always sent,
 * then the token and the day when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 新订单获取时间请求类
 */
public class NewOrderGetTimeRequestBean extends BaseRequestBean {
	/**
	 * 门店id
	 */
	private String shop_id = "";
	/**
	 * 日期
	 */
	private String day = "";

	public NewOrderGetTimeRequestBean(String shop_id, String day) {
		super();
		// Null or empty arguments keep the empty defaults, so shop_id= is still sent, while an
		// empty day is dropped in toString.
		if (!TextUtils.isEmpty(shop_id)) {
			this.shop_id = shop_id;
		}
		if (!TextUtils.isEmpty(day)) {
			this.day = day;
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		buffer.append("&").append("shop_id").append("=").append(shop_id);
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		if (!TextUtils.isEmpty(day)) {
			buffer.append("&").append("day").append("=").append(day);
		}
		return buffer.toString();
	}
}
