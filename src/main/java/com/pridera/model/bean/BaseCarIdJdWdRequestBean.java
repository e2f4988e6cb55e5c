/*
 * Builds a query string carrying a car id plus the jd and wd values. Phone and car_id come first,
 * then the token only when non-empty, then jd and wd.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BaseCarIdJdWdRequestBean extends BaseRequestBean
{
	private String car_id = "";
	/**
	 * Doubles are written by StringBuilder in Java's default form, so the default 0 appears as
	 * "0.0".
	 */
	private double jd = 0;
	private double wd = 0;

	public BaseCarIdJdWdRequestBean(String car_id, double jd, double wd)
	{
		if (!TextUtils.isEmpty(car_id))
		{
			this.car_id = car_id;
		}
		this.jd = jd;
		this.wd = wd;
	}

	public String getCarId()
	{
		return car_id;
	}

	/**
	 * Unlike the constructor, this setter stores null or "" as given, and a null car_id then
	 * appears as "car_id=null".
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

		builder.append("&").append("jd").append("=").append(jd);
		builder.append("&").append("wd").append("=").append(wd);
		
		return builder.toString();
	}
}
