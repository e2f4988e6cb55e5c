/*
 * Builds a query string of phone, an optional token, then jd and wd written as doubles.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BaseJdWdRequestBean extends BaseRequestBean
{
	private double jd = 0;
	private double wd = 0;

	public BaseJdWdRequestBean(double jd, double wd)
	{
		this.jd = jd;
		this.wd = wd;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		// jd and wd always follow the token; when they are unset, jd yields "jd=0.0".
		builder.append("&").append("jd").append("=").append(jd);
		builder.append("&").append("wd").append("=").append(wd);

		return builder.toString();
	}
}
