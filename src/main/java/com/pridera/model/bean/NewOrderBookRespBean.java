package com.pridera.model.bean;

/**
 * Reply to booking a 保养 order in the old flow: the new order's id, or code 1 (slot full), 2
 * (order exists) or 3 (other) with msg.
 */
public class NewOrderBookRespBean extends BaseResponseBean {
	private String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
