/*
 * Builds a query string with phone, brand, branch and year, plus an optional token. Each argument
 * replaces its "" default only when non-empty, so all three keys are always written; for example,
 * a null year gives "year=".
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BranchYearTypeRequestBean extends BaseRequestBean
{
	private String brand = "";
	private String branch = "";
	private String year = "";

	public BranchYearTypeRequestBean(String brand, String branch, String year)
	{
		super();

		if (!TextUtils.isEmpty(brand))
		{
			this.brand = brand;
		}

		if (!TextUtils.isEmpty(branch))
		{
			this.branch = branch;
		}

		if (!TextUtils.isEmpty(year))
		{
			this.year = year;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("brand").append("=").append(brand);
		builder.append("&").append("branch").append("=").append(branch);
		builder.append("&").append("year").append("=").append(year);

		// The token is added only when non-empty, after year.
		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
