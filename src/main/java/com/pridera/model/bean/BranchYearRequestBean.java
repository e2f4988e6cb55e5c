/*
 * Builds a query string with phone, brand, branch and an optional token. Null or empty arguments
 * keep the "" default, so both keys are always present.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BranchYearRequestBean extends BaseRequestBean
{
	private String brand = "";
	private String branch = "";

	public BranchYearRequestBean(String brand, String branch)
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
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("brand").append("=").append(brand);
		builder.append("&").append("branch").append("=").append(branch);

		// The token goes last here, after the brand fields.
		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
