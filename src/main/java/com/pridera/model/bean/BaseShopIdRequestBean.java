/*
 * Builds a query string of phone, shop_id and, when non-empty, the token. A null or empty shop id
 * keeps the default and is sent as "shop_id=".
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class BaseShopIdRequestBean extends BaseRequestBean
{
	private String shop_id = "";

	public BaseShopIdRequestBean(String shop_id)
	{
		if (!TextUtils.isEmpty(shop_id))
		{
			this.shop_id = shop_id;
		}
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("shop_id").append("=").append(shop_id);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
