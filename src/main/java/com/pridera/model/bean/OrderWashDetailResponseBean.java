/*
 * Holds the reply for one car wash order's detail screen. Every field stays as the server's text
 * with no parsing here, so whoever shows the day, hour, minutes, price or flags must convert them.
 */
package com.pridera.model.bean;

/**
 * 洗车 order detail. isEdit and isCancel are "1" while the order may be changed or cancelled.
 */
public class OrderWashDetailResponseBean extends BaseResponseBean {

	private String order_id;
	private String status;
	private String day;
	private String hour;
	private String queue_info;
	private String shop_name;
	private String address;
	private String jd;
	private String wd;
	private String order_miles;
	private String time_minute;
	private String price;
	private String message;
	private String receipt_title;
	/**
	 * These flags are strings, so a reader must compare them with "1" rather than treat them as
	 * booleans; a flag the reply leaves out reads as null.
	 */
	private String isEdit;
	private String isCancel;

	public String getOrder_id() {
		return order_id;
	}

	public String getStatus() {
		return status;
	}

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}

	public String getQueue_info() {
		return queue_info;
	}

	/**
	 * queue_info is the only field with a setter, so it alone can be replaced after the reply is
	 * parsed.
	 */
	public void setQueue_info(String queue_info) {
		this.queue_info = queue_info;
	}

	public String getShop_name() {
		return shop_name;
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

	public String getOrder_miles() {
		return order_miles;
	}

	public String getTime_minute() {
		return time_minute;
	}

	public String getPrice() {
		return price;
	}

	public String getMessage() {
		return message;
	}

	public String getReceipt_title() {
		return receipt_title;
	}

	public String getIsEdit() {
		return isEdit;
	}

	public String getIsCancel() {
		return isCancel;
	}
}
