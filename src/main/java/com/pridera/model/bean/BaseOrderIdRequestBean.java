package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying one order id.
 */
public class BaseOrderIdRequestBean extends BaseRequestBean
{
	private String order_id = "";

	/**
	 * A null or empty order_id keeps "", so "order_id=" is still sent.
	 */
	public BaseOrderIdRequestBean(String order_id)
	{
		super();
		if (!TextUtils.isEmpty(order_id))
		{
			this.order_id = order_id;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("order_id").append("=").append(order_id);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
