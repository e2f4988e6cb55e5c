/*
 * Builds the body phone=..&order_id=.., plus &token=.. when the token is non-empty, to ask for a
 * quick-pay order's state.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Asks for the state of a quick-pay order.
 */
public class GetQuickPayOrderStateRequestBean extends BaseRequestBean
{
	private String orderId;

	public GetQuickPayOrderStateRequestBean(String orderId)
	{
		super();
		// The id is stored as passed, with no fallback to "" as the other request beans have, and
		// it is sent under the key order_id.
		this.orderId = orderId;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("order_id").append("=").append(orderId);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
