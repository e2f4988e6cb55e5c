package com.pridera.model.bean;

/**
 * Reply to placing a repair, wash, inspection or insurance order: the new order's id.
 */
public class OrderRespBean extends BaseResponseBean {

	private String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
