/*
 * Holds a subcategory's product list, reusing ProductDetailResponseBean.ProductDetail for each
 * entry, with a plain getter and setter.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * @des商城-二级分类-商品列表-响应输出实体
 */
public class ProductListResponseBean extends BaseResponseBean {

	/**
	 * 商品列表
	 */
	private List<ProductDetailResponseBean.ProductDetail> goods;

	public List<ProductDetailResponseBean.ProductDetail> getGoods() {
		return goods;
	}

	public void setGoods(List<ProductDetailResponseBean.ProductDetail> goods) {
		this.goods = goods;
	}
}
