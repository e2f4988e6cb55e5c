/*
 * Returns the cart's item total after an add, alongside the base reply's code and msg.
 */
package com.pridera.model.bean;

/**
 * @des商城-加入购物车-响应输出实体(购物车商品总件数)
 */
public class AddProductToCartResponseBean extends BaseResponseBean {
	private int total_num;

	public int getTotal_num() {
		return total_num;
	}
}
