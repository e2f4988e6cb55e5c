/*
 * Builds the query string for the product details of one order: phone always, then order_id and
 * token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-订单商品明细-请求输入实体
 */
public class ShoppingOrderProductsRequestBean extends BaseRequestBean {

	//订单ID
	private String orderId = "";

	public ShoppingOrderProductsRequestBean(String orderId) {
		// A null or empty ID keeps the empty default, and toString then omits order_id.
		if (!TextUtils.isEmpty(orderId)) {
			this.orderId = orderId;
		}
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(orderId)) {
			sb.append("&").append("order_id").append("=").append(orderId);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
