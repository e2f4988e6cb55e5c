/*
 * Builds the query text that asks for one product's detail.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-商品详情-请求输入实体
 */
public class ProductDetailRequestBean extends BaseRequestBean {
	private String goods_id = "";

	public ProductDetailRequestBean(String goods_id) {
		super();
		// A null or empty id is ignored and "" is kept, so toString still writes "goods_id=".
		if (!TextUtils.isEmpty(goods_id)) {
			this.goods_id = goods_id;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("goods_id").append("=").append(goods_id);
		// The token pair is added only when a token exists, e.g. "phone=...&goods_id=7" without
		// one.
		if (!TextUtils.isEmpty(getToken())) {
			builder.append("&").append("token").append("=").append(getToken());
		}
		return builder.toString();
	}
}
