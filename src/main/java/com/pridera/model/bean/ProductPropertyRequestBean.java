/*
 * Builds the query string that looks up a product's specification properties by goods ID and
 * property group, adding the token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des购物车-添加商品到购物车，获取商品规格属性-请求输入实体
 */

public class ProductPropertyRequestBean extends BaseRequestBean {

	//商品id
	private String goods_id = "";
	//规格属性id
	private String property_group = "";

	public ProductPropertyRequestBean(String goods_id, String property_group) {
		// Arguments are stored as given, replacing the empty defaults, so a null argument reaches
		// toString as the text 'null'.
		this.goods_id = goods_id;
		this.property_group = property_group;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("goods_id").append("=").append(goods_id);
		sb.append("&").append("property_group").append("=").append(property_group);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
