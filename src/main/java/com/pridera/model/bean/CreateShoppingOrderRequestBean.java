/*
 * Builds the shopping order query string from contact, invoice and delivery choices. toString
 * derives flag keys from which of the optional fields are set.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class CreateShoppingOrderRequestBean extends BaseRequestBean
{
	private String contactName;
	private String contactTelephone;
	private String invoiceTitle;

	private String pickupShopId;
	private String homeAddr;

	public CreateShoppingOrderRequestBean(String invoiceTitle, String pickupShopId, String homeAddr, String contactName,
			String contactTelephone)
	{
		this.invoiceTitle = invoiceTitle;

		this.pickupShopId = pickupShopId;
		this.homeAddr = homeAddr;

		this.contactName = contactName;
		this.contactTelephone = contactTelephone;
	}

	@Override
	public String toString()
	{
		StringBuilder requestData = new StringBuilder();
		requestData.append("phone=" + this.getPhone());
		// The token is written unconditionally here, even when empty.
		requestData.append("&token=" + this.getToken());

		requestData.append("&contact_name=" + contactName);
		requestData.append("&contact_tel=" + contactTelephone);

		// A non-empty invoice title sets receipt_exist=1 and sends the title. Otherwise only
		// receipt_exist=0 is sent.
		if (!TextUtils.isEmpty(invoiceTitle))
		{
			requestData.append("&receipt_exist=1");
			requestData.append("&receipt_title=" + invoiceTitle);
		}
		else
		{
			requestData.append("&receipt_exist=0");
		}

		// A pickup shop id takes priority: if both it and homeAddr are set, fetch_method=0 is sent
		// and the address is dropped. If neither is set, no fetch_method key is written.
		if (!TextUtils.isEmpty(pickupShopId))
		{
			requestData.append("&fetch_method=0");
			requestData.append("&shop_id=" + pickupShopId);
		}
		else if (!TextUtils.isEmpty(homeAddr))
		{
			requestData.append("&fetch_method=1");
			requestData.append("&home_addr=" + homeAddr);
		}

		return requestData.toString();
	}
}
