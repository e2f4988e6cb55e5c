/*
 * Builds a query string of phone, car_id and, when non-empty, the token. The car id can be read
 * back or replaced after construction.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BaseCarIdRequestBean extends BaseRequestBean
{
	private String car_id = "";

	public BaseCarIdRequestBean(String car_id)
	{
		if (!TextUtils.isEmpty(car_id))
		{
			this.car_id = car_id;
		}
	}

	public String getCarId()
	{
		return car_id;
	}

	/**
	 * This setter bypasses the constructor's emptiness check, so a null passed here reaches
	 * toString and prints as "null".
	 */
	public void setCarId(String car_id)
	{
		this.car_id = car_id;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("car_id").append("=").append(car_id);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
