/*
 * Holds the submit-order reply: the id of the created order and a tip message, both strings with
 * plain getters and setters.
 */
package com.pridera.model.bean;

/**
 * 提交订单响应类
 */
public class NewOrderSubmitRespBean extends BaseResponseBean {
	// 订单Id
	private String order_id;
	// 提示信息
	private String tip;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
