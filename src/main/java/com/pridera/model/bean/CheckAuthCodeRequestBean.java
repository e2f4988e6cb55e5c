/*
 * Builds a query string of phone and vcode for checking a verification code.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class CheckAuthCodeRequestBean extends BaseRequestBean
{
	private String vcode = "";

	public CheckAuthCodeRequestBean(String vcode)
	{
		if (!TextUtils.isEmpty(vcode))
		{
			this.vcode = vcode;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		// No token is appended here. A null or empty vcode keeps the default and is sent as
		// "vcode=".
		builder.append("&").append("vcode").append("=").append(vcode);

		return builder.toString();
	}
}
