/*
 * Sends the invoice title to delete as phone, title and, when non-empty, token; getTitle lets the
 * caller read back the title that is sent.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying a saved invoice title to delete.
 */
public class DelTitleRequestBean extends BaseRequestBean
{
	private String title = "";

	public DelTitleRequestBean(String title)
	{
		super();

		// Null or empty input keeps title as "", so getTitle never returns null and the body keeps
		// "title=".
		if (!TextUtils.isEmpty(title))
		{
			this.title = title;
		}
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("title").append("=").append(title);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
