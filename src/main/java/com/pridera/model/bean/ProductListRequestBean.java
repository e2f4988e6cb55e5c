/*
 * Builds the query string for the product list of one subcategory, adding the token only when
 * non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des商城-二级分类-商品列表-请求输入实体
 */

public class ProductListRequestBean extends BaseRequestBean {

	//二级分类的ID
	private String subcategory_id = "";

	public ProductListRequestBean(String subcategory_id) {
		if (!TextUtils.isEmpty(subcategory_id)) {
			this.subcategory_id = subcategory_id;
		}
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		// Unlike token, subcategory_id is always written; a null or empty constructor argument
		// leaves it empty, giving 'subcategory_id='.
		sb.append("&").append("subcategory_id").append("=").append(subcategory_id);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
