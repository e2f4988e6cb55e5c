/*
 * Builds the checkout verification query string for one order: phone always, then the order and
 * token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-结算验证-请求输入实体
 */
public class ShoppingOrderPayVerifyRequestBean extends BaseRequestBean {

	//订单ID
	private String orderId = "";

	public ShoppingOrderPayVerifyRequestBean(String orderId) {
		if (!TextUtils.isEmpty(orderId)) {
			this.orderId = orderId;
		}
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(orderId)) {
			// The order ID goes out under the key 'order', not 'order_id' as in the other order
			// requests here.
			sb.append("&").append("order").append("=").append(orderId);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
