/*
 * Builds the query string for cancelling a quick-pay order from phone, token and the order id.
 */
package com.pridera.model.bean;

/**
 * 取消快速支付订单Bean类
 */
public class CancelQuickPayOrderRequestBean extends BaseRequestBean
{

	/**
	 * 订单号
	 */
	private String orderId;

	public CancelQuickPayOrderRequestBean(String orderId)
	{
		this.orderId = orderId;
	}

	@Override
	public String toString()
	{
		String requestData = "phone=" + this.getPhone();
		// The token is appended even when empty, giving "token=" with no value.
		requestData += "&token=" + this.getToken();
		requestData += "&order_id=" + this.orderId;

		return requestData;
	}
}
