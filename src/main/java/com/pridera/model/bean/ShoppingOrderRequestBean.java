/*
 * Builds the query-style parameter string for a request about one shopping order, using the phone
 * and token inherited from BaseRequestBean; phone is always written, while order_id and token are
 * added only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class ShoppingOrderRequestBean extends BaseRequestBean {
	private String orderId="";
	

	public ShoppingOrderRequestBean(String orderId) {
		// A null or empty argument leaves orderId at "", so toString then leaves order_id out
		// entirely.
		if (!TextUtils.isEmpty(orderId)) this.orderId = orderId;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		// Example: orderId "A1" and an empty token give "phone=" plus the phone, then
		// "&order_id=A1" and no token pair.
		if (!TextUtils.isEmpty(orderId)) {
			sb.append("&").append("order_id").append("=").append(orderId);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}

}
