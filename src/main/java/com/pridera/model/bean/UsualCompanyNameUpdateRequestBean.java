/*
 * Builds the query text that saves one invoice title.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying an invoice title (usual company name) to save.
 */
public class UsualCompanyNameUpdateRequestBean extends BaseRequestBean
{
	private String title = "";

	public UsualCompanyNameUpdateRequestBean(String name)
	{
		super();

		if (!TextUtils.isEmpty(name))
		{
			// The constructor's name argument is sent under the key "title"; null or empty keeps
			// "", which is still written as "title=".
			this.title = name;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("title").append("=").append(title);

		// The token pair is added only when a token exists.
		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
