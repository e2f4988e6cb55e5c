/*
 * Builds the query string asking for the subcategories of one top-level category: phone always,
 * then category_id and token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-二级分类-请求输入实体
 */
public class ProductCategoryRequestBean extends BaseRequestBean {

	//一级分类的ID
	private String category_id = "";

	public ProductCategoryRequestBean(String category_id) {
		// A null or empty ID keeps the empty default, which toString then omits entirely.
		if (!TextUtils.isEmpty(category_id)) {
			this.category_id = category_id;
		}
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(category_id)) {
			sb.append("&").append("category_id").append("=").append(category_id);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
