/*
 * Plain first-level category row whose id and name are both settable, unlike the read-only
 * ParentCategory of the category reply.
 */
package com.pridera.model.bean;

/**
 * @des商城-一级分类(父类别)-列表项实体
 */
public class ProductParentCategoryBean {
	private String categoryId;
	private String categoryName;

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
}
