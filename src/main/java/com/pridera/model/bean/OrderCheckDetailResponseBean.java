/*
 * Holds one inspection order's detail as text fields with getters only; jd and wd form the
 * coordinate pair as text, as in the shop beans, next to the address.
 */
package com.pridera.model.bean;

/**
 * 年检 order detail. need_pre_ar tells whether the car goes through a shop first.
 */
public class OrderCheckDetailResponseBean extends BaseResponseBean {

	private String order_id;
	private String status;
	private String date;
	private String need_pre_ar;
	private String shop_name;
	private String station_name;
	private String address;
	private String jd;
	private String wd;
	/**
	 * price is text, so it has to be parsed before any sum or comparison.
	 */
	private String price;
	private String message;
	private String car_name;
	/**
	 * isEdit and isCancel are kept as text rather than boolean, so any check on them must compare
	 * strings.
	 */
	private String isEdit;
	private String isCancel;

	public String getOrder_id() {
		return order_id;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getNeed_pre_ar() {
		return need_pre_ar;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getStation_name() {
		return station_name;
	}

	public String getAddress() {
		return address;
	}

	public String getJd() {
		return jd;
	}

	public String getWd() {
		return wd;
	}

	public String getPrice() {
		return price;
	}

	public String getMessage() {
		return message;
	}

	public String getCar_name() {
		return car_name;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public String getIsCancel() {
		return isCancel;
	}
}
