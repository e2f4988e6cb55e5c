/*
 * Holds the parameters of a car-wash booking and renders them as name=value pairs joined by '&',
 * with phone always first and every other key written only when non-empty. The constructor sets
 * car, shop and hour, while update adds the invoice title and message afterwards, so it must run
 * before toString for those two to be sent.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des个人——车辆——预约洗车-请求输出实体
 */
public class OrderWashRequestBean extends BaseRequestBean {

	//车ID
	String car_id;
	//商家ID
	String shop_id;
	//服务时间
	String date_hour;
	//发票抬头
	String receipt_title;
	//留言
	String msg;

	public OrderWashRequestBean(String car_id, String shop_id, String date_hour) {
		this.car_id = car_id;
		this.shop_id = shop_id;
		this.date_hour = date_hour;
	}

	/**
	 * Replaces both optional fields together; a null or empty value for either drops that key from
	 * toString.
	 */
	public void update(String receipt_title, String msg) {
		this.receipt_title = receipt_title;
		this.msg = msg;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		if (!TextUtils.isEmpty(car_id)) {
			sb.append("&").append("car_id").append("=").append(car_id);
		}
		if (!TextUtils.isEmpty(shop_id)) {
			sb.append("&").append("shop_id").append("=").append(shop_id);
		}
		if (!TextUtils.isEmpty(date_hour)) {
			sb.append("&").append("date_hour").append("=").append(date_hour);
		}
		if (!TextUtils.isEmpty(receipt_title)) {
			sb.append("&").append("receipt_title").append("=").append(receipt_title);
		}
		if (!TextUtils.isEmpty(msg)) {
			sb.append("&").append("msg").append("=").append(msg);
		}

		return sb.toString();
	}

}
