package com.pridera.model.bean;

/**
 * Defaults for a new repair or wash order: the suggested shop, the last invoice title and a tip.
 */
public class OrderDefaultInfoResponseBean extends BaseResponseBean {

	/**
	 * Numeric text; callers parse it with Integer.valueOf.
	 */
	private String shop_id;
	private String shop_name;
	private String last_receipt_title;
	private String tip;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getLast_receipt_title() {
		return last_receipt_title;
	}

	public String getTip() {
		return tip;
	}
}
