/*
 * Turns a province into the body phone=..&province=.., and adds &token=.. only for a non-empty
 * token.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying a province, asking for its cities.
 */
public class CityRequestBean extends BaseRequestBean
{
	private String province = "";

	public CityRequestBean(String province)
	{
		super();

		// A null or empty province leaves "" in place, so "province=" still appears in the body.
		if (!TextUtils.isEmpty(province))
		{
			this.province = province;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("province").append("=").append(province);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
