/*
 * Requests one news article by id, written as phone=..&id=.., plus &token=.. when the token is
 * non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * Request carrying the id of a news article.
 */
public class NewsDetailRequestBean extends BaseRequestBean
{
	private String id = "";

	public NewsDetailRequestBean(String id)
	{
		super();

		// A null or empty id keeps "", so "id=" is sent with an empty value.
		if (!TextUtils.isEmpty(id))
		{
			this.id = id;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("id").append("=").append(id);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
