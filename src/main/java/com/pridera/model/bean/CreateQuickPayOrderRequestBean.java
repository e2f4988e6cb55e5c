/*
 * Builds the single-amount quick-pay order query string from phone, business_type, price, shop_id
 * and an optional token.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 创建快速支付订单Bean类
 */
public class CreateQuickPayOrderRequestBean extends BaseRequestBean
{
	/**
	 * 业务类型
	 */
	private int businessType;

	/**
	 * 消费金额
	 */
	private double amount;

	/**
	 * 店铺Id
	 */
	private String shopId;

	public CreateQuickPayOrderRequestBean(int businessType, double amount, String shopId)
	{
		this.businessType = businessType;
		this.amount = amount;
		this.shopId = shopId;
	}

	@Override
	public String toString()
	{
		StringBuilder requestData = new StringBuilder();
		requestData.append("phone").append("=").append(this.getPhone());
		requestData.append("&").append("business_type").append("=").append(this.businessType);
		// The amount field is sent under the key price, as a double; for example, 30 becomes
		// "price=30.0".
		requestData.append("&").append("price").append("=").append(this.amount);
		requestData.append("&").append("shop_id").append("=").append(this.shopId);

		// The token is added last, and only when non-empty.
		if (!TextUtils.isEmpty(getToken()))
		{
			requestData.append("&").append("token").append("=").append(getToken());
		}

		return requestData.toString();
	}
}
