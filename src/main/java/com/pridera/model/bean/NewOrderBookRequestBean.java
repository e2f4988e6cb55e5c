/*
 * Collects car, shop, time slot and service ids for a booking, with receipt title and message
 * added later through setData, and renders them as a key=value query string. The four constructor
 * values default to empty strings; the two setData values are included only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 新订单提交
 */
public class NewOrderBookRequestBean extends BaseRequestBean {
	/**
	 * 车辆Id
	 */
	private String car_id = "";
	/**
	 * 门店id
	 */
	private String shop_id = "";
	/**
	 * 预约时间
	 */
	private String date_hour = "";
	/**
	 * 服务项Id
	 */
	private String svc_ids = "";
	/**
	 * 发票抬头
	 */
	private String receipt_title = "";
	/**
	 * 留言
	 */
	private String msg = "";

	/**
	 * Empty or null arguments keep the empty defaults, so each of these keys is still sent, with
	 * an empty value.
	 */
	public NewOrderBookRequestBean(String car_id, String shop_id,
			String date_hour, String svc_ids) {
		super();
		if (!TextUtils.isEmpty(car_id)) {
			this.car_id = car_id;
		}
		if (!TextUtils.isEmpty(shop_id)) {
			this.shop_id = shop_id;
		}
		if (!TextUtils.isEmpty(date_hour)) {
			this.date_hour = date_hour;
		}
		if (!TextUtils.isEmpty(svc_ids)) {
			this.svc_ids = svc_ids;
		}
	}

	/**
	 * Stores both arguments as given, possibly null; toString skips any that are null or empty.
	 */
	public void setData(String receipt_title, String msg) {
		this.receipt_title = receipt_title;
		this.msg = msg;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		buffer.append("&").append("car_id").append("=").append(car_id);
		// The token is added after car_id and before the shop and time fields, and only when it is
		// non-empty.
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		buffer.append("&").append("car_id=").append(car_id);
		buffer.append("&").append("shop_id=").append(shop_id);
		buffer.append("&").append("date_hour=").append(date_hour);
		buffer.append("&").append("svc_ids=").append(svc_ids);
		// For example, setData("", "hi") gives a string ending in &msg=hi with no receipt_title
		// key.
		if (!TextUtils.isEmpty(receipt_title)) {
			buffer.append("&").append("receipt_title=").append(receipt_title);
		}
		if (!TextUtils.isEmpty(msg)) {
			buffer.append("&").append("msg=").append(msg);
		}
		return buffer.toString();
	}
}
