/*
 * Builds the query string for cancelling a shopping order from phone, token and order_id, in that
 * order.
 */
package com.pridera.model.bean;

public class CancelShoppingOrderRequestBean extends BaseRequestBean
{
	private String orderId;

	public CancelShoppingOrderRequestBean(String orderId)
	{
		this.orderId = orderId;
	}

	@Override
	public String toString()
	{
		String requestData = "phone=" + this.getPhone();
		requestData = requestData + "&token=" + this.getToken();
		// A null orderId is concatenated as "order_id=null".
		requestData = requestData + "&order_id=" + this.orderId;
		return requestData;
	}
}
