/*
 * Builds the query text that saves the profile. Every field starts as "", so its key is always
 * written, and a null or empty value never replaces an earlier one.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying the user's profile: name, gender ("1" or "0"), province and city.
 */
public class UpdateUserInfoRequestBean extends BaseRequestBean
{
	private String name = "";
	private String gender = "";
	private String province = "";
	private String city = "";

	public UpdateUserInfoRequestBean(String name)
	{
		super();

		if (!TextUtils.isEmpty(name))
		{
			this.name = name;
		}
	}

	/**
	 * Province and city are checked separately, so passing only a province keeps the old city.
	 */
	public void setPlace(String province, String city)
	{
		if (!TextUtils.isEmpty(province))
		{
			this.province = province;
		}

		if (!TextUtils.isEmpty(city))
		{
			this.city = city;
		}
	}

	public void setGender(String gender)
	{
		if (!TextUtils.isEmpty(gender))
		{
			this.gender = gender;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("name").append("=").append(name);
		builder.append("&").append("gender").append("=").append(gender);
		builder.append("&").append("province").append("=").append(province);
		builder.append("&").append("city").append("=").append(city);

		// The token comes last and only when present, e.g. name "Li", gender "1", no place and no
		// token gives "phone=...&name=Li&gender=1&province=&city=".
		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
