/*
 * Builds a query string with phone, car_id, order_id and an optional token. Empty or null ids keep
 * the "" default.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BaseCarIdOrderIdRequestBean extends BaseRequestBean
{
	private String car_id = "";
	private String order_id = "";

	public BaseCarIdOrderIdRequestBean(String car_id, String order_id)
	{
		super();
		if (!TextUtils.isEmpty(car_id))
		{
			this.car_id = car_id;
		}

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
		builder.append("&").append("car_id").append("=").append(car_id);
		// Both ids are always written, so an unset order gives "order_id=" with no value.
		builder.append("&").append("order_id").append("=").append(order_id);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
