/*
 * Writes the mall order id into the body phone=..&order_id=.., and appends &token=.. only when
 * getToken() is non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-查询订单支付状态-请求输入实体
 */
public class GetShoppingOrderStateRequestBean extends BaseRequestBean {
	private String order_id = "";

	public GetShoppingOrderStateRequestBean(String order_id) {
		super();
		// A null or empty id keeps "", which gives "order_id=" in the body.
		if (!TextUtils.isEmpty(order_id)) {
			this.order_id = order_id;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("order_id").append("=").append(order_id);
		if (!TextUtils.isEmpty(getToken())) {
			builder.append("&").append("token").append("=").append(getToken());
		}
		return builder.toString();
	}
}
