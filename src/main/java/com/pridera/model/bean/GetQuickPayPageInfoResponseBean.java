package com.pridera.model.bean;

/**
 * Quick-pay page info: the shop the payment goes to (the one asked for, else the nearest), with its place and phone.
 */
public class GetQuickPayPageInfoResponseBean extends BaseResponseBean {
	private String shop_id;
	private String shop_name;
	private String address;
	private String shop_tel;
	private String jd;
	private String wd;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getAddress() {
		return address;
	}

	public String getShop_tel() {
		return shop_tel;
	}

	public String getJd() {
		return jd;
	}

	public String getWd() {
		return wd;
	}
}
