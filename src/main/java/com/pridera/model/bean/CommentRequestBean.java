/*
 * Builds a comment request query string with phone, order_id, speed, attitude and msg, then the
 * token when non-empty. Each string argument replaces its "" default only when non-empty, so all
 * four keys are always written.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class CommentRequestBean extends BaseRequestBean
{
	private String order_id = "";
	private String speed = "";
	private String attitude = "";
	private String msg = "";

	/**
	 * speed and attitude are strings, so each value is sent exactly as the caller formats it.
	 */
	public CommentRequestBean(String order_id, String speed, String attitude, String msg)
	{
		if (!TextUtils.isEmpty(order_id))
		{
			this.order_id = order_id;
		}

		if (!TextUtils.isEmpty(speed))
		{
			this.speed = speed;
		}

		if (!TextUtils.isEmpty(attitude))
		{
			this.attitude = attitude;
		}

		if (!TextUtils.isEmpty(msg))
		{
			this.msg = msg;
		}

	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("order_id").append("=").append(order_id);
		builder.append("&").append("speed").append("=").append(speed);
		builder.append("&").append("attitude").append("=").append(attitude);
		builder.append("&").append("msg").append("=").append(msg);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
