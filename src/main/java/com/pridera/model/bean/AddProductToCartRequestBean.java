/*
 * Builds the query string for adding goods to the cart, with phone, goods_id, goods_num and, when
 * non-empty, the token.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class AddProductToCartRequestBean extends BaseRequestBean
{
	private String goods_id = "";
	private String goods_num = "";

	public AddProductToCartRequestBean(String goods_id, String goods_num)
	{
		super();
		// Arguments are stored as given and replace the "" defaults even when null. A null
		// goods_id is appended as the text "null" by StringBuilder.append.
		this.goods_id = goods_id;
		this.goods_num = goods_num;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("goods_id").append("=").append(goods_id);
		builder.append("&").append("goods_num").append("=").append(goods_num);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
