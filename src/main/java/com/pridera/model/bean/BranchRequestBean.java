/*
 * Turns a brand into the body phone=..&brand=.., and adds &token=.. only when getToken() is
 * non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying a car brand, asking for its series.
 */
public class BranchRequestBean extends BaseRequestBean
{
	private String brand = "";

	public BranchRequestBean(String brand)
	{
		super();

		// A null or empty brand keeps the "" default, so the brand key is still sent with an empty
		// value.
		if (!TextUtils.isEmpty(brand))
		{
			this.brand = brand;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("brand").append("=").append(brand);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
