/*
 * Adds only the state text to the base reply's code and msg.
 */
package com.pridera.model.bean;

/**
 * @des商城-查询订单支付状态-响应输出实体(state为"1"表示已支付)
 */
public class GetShoppingOrderStateResponseBean extends BaseResponseBean {
	private String state;

	public String getState() {
		return state;
	}
}
