package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Detail of one past order. svc_num is integer text equal to the size of svcs.
 */
public class OrderHistoryDetailResponseBean extends BaseResponseBean {

	private String day;
	private String hour;
	private String shop_name;
	private String svc_num;
	private String order_miles;
	private String receipt_title;
	private String message;
	private ArrayList<SvcItem> svcs;

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}

	public String getShopName() {
		return shop_name;
	}

	public String getSvcNum() {
		return svc_num;
	}

	public String getOrder_miles() {
		return order_miles;
	}

	public String getReceiptTitle() {
		return receipt_title;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<SvcItem> getSvcs() {
		return svcs;
	}

	/**
	 * One service of the past order. price is integer text.
	 */
	public static class SvcItem {
		public String name;
		public String price;
		private String desc;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getDesc() {
			return desc;
		}
	}
}
