/*
 * Builds the quick-pay order query string in which the amount is split into a discountable part
 * and a non-discountable part. Fields are set once in the constructor and written in a fixed
 * order: phone, business_type, discount_amount, nondiscount_amount, shop_id, then the token when
 * non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * 创建快速支付订单请求Bean类（分折扣款与不计入折扣款）
 */
public class CreateQuickPayOrderCarOthersRequestBean extends BaseRequestBean
{

	/**
	 * 业务类型
	 */
	private int businessType;

	/**
	 * 折扣款
	 */
	private double discountAmount;

	/**
	 * 不计入折扣款
	 */
	private double nondiscountAmount;

	/**
	 * 店铺Id
	 */
	private String shopId;

	public CreateQuickPayOrderCarOthersRequestBean(int businessType, double discountAmount, double nondiscountAmount,
			String shopId)
	{
		this.businessType = businessType;
		this.discountAmount = discountAmount;
		this.nondiscountAmount = nondiscountAmount;
		this.shopId = shopId;
	}

	@Override
	public String toString()
	{
		StringBuilder requestData = new StringBuilder();
		requestData.append("phone").append("=").append(this.getPhone());
		requestData.append("&").append("business_type").append("=").append(this.businessType);
		// Amounts are doubles written by StringBuilder, so 12.5 becomes "12.5" and 10 becomes
		// "10.0".
		requestData.append("&").append("discount_amount").append("=").append(this.discountAmount);
		requestData.append("&").append("nondiscount_amount").append("=").append(this.nondiscountAmount);
		// shopId is stored without a check, so a null value appears as "shop_id=null".
		requestData.append("&").append("shop_id").append("=").append(this.shopId);

		if (!TextUtils.isEmpty(getToken()))
		{
			requestData.append("&").append("token").append("=").append(getToken());
		}

		return requestData.toString();
	}
}
