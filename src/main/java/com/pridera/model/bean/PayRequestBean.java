/*
 * Carries an order ID and the money and point amounts of a payment and renders them as an
 * '&'-joined query string after the phone.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des哇噻币支付-请求输入实体
 */
public class PayRequestBean extends BaseRequestBean {

	//订单ID
	private String order_id = "";
	//支付金额
	private String pay_money;
	//支付积分
	private String pay_point ;

	public PayRequestBean(String order_id, String pay_money,String pay_point) {
		// order_id falls back to an empty string, while pay_money and pay_point stay null when
		// empty; toString skips all three in either case.
		if (!TextUtils.isEmpty(order_id)) {
			this.order_id = order_id;
		}
		if(!TextUtils.isEmpty(pay_money)){
			this.pay_money = pay_money;
		}
		if(!TextUtils.isEmpty(pay_point)){
			this.pay_point = pay_point;
		}
	}

	@Override
	public String toString() {
		// Phone is the only key written unconditionally; the others follow only when non-empty.
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(order_id)) {
			sb.append("&").append("order_id").append("=").append(order_id);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		if (!TextUtils.isEmpty(pay_money)) {
			sb.append("&").append("pay_money").append("=").append(pay_money);
		}
		if (!TextUtils.isEmpty(pay_point)) {
			sb.append("&").append("pay_point").append("=").append(pay_point);
		}
		return sb.toString();
	}
}
