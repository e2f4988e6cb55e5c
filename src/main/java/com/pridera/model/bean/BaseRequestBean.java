package com.pridera.model.bean;

import android.text.TextUtils;

import com.pridera.config.PrideRaConfig;

import java.util.Hashtable;

/**
 * Base for all request beans. Each toString builds a "key=value&..." string that starts with
 * phone.
 */
public class BaseRequestBean
{
	/**
	 * 用户电话号码
	 */
	private String phone = "";

	/**
	 * 用户token
	 */
	private String token = "";

	/**
	 * Stays null until setHeaderParams is called, so getHeaderParams may return null.
	 */
	private Hashtable<String, String> headerParams = null;

	/**
	 * Phone and token are copied from PrideRaConfig once, at construction. A later change to the
	 * config does not reach an existing bean.
	 */
	public BaseRequestBean()
	{
		this.phone = PrideRaConfig.getInstance().getPhone();
		this.token = PrideRaConfig.getInstance().getToken();
	}

	public String getPhone()
	{
		return phone;
	}

	/**
	 * A null or empty phone is ignored and the current one is kept.
	 */
	public void setPhone(String phone)
	{
		if (!TextUtils.isEmpty(phone))
		{
			this.phone = phone;
		}
	}

	public String getToken()
	{
		return token;
	}

	public Hashtable<String, String> getHeaderParams()
	{
		return headerParams;
	}

	public void setHeaderParams(Hashtable<String, String> headerParams)
	{
		this.headerParams = headerParams;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(phone);

		if (!TextUtils.isEmpty(token))
		{
			builder.append("&").append("token").append("=").append(token);
		}

		return builder.toString();
	}
}
