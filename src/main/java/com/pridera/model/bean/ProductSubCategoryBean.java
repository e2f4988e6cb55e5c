/*
 * Settable second-level category row with id, name and image url; no setter checks for null or
 * empty values.
 */
package com.pridera.model.bean;

import java.io.Serializable;

/**
 * @des商城-二级分类-列表项实体(随Intent传给商品列表页面)
 */
public class ProductSubCategoryBean implements Serializable {
	/**
	 * The fixed version id lets serialized copies read back as long as the field list stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String categoryId;
	private String categoryName;
	private String imageUrl;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
