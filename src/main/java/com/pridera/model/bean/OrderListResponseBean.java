/*
 * Holds one 保养 order with its services. receipt_title and message have setters, so the client can
 * overwrite them after parsing; every other field has a getter only.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.List;

/**
 * One booked 保养 order of a car, as the order tracking screens show it. price is integer text.
 */
public class OrderListResponseBean extends BaseResponseBean {

	private String order_id;
	private String status;
	private String day;
	private String hour;
	private String shop_name;
	private String shop_city;
	private String address;
	private String jd;
	private String wd;
	/**
	 * svc_num is text; nothing here ties it to the size of svc_list.
	 */
	private String svc_num;
	private String price;
	private String receipt_title;
	private String message;
	/**
	 * The items are ItemCommon with name as title and are Serializable, so the service list can
	 * fill generic rows and be passed between screens.
	 */
	private List<OrderDetailItem> svc_list;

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

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_city() {
		return shop_city;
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

	public String getSvc_num() {
		return svc_num;
	}

	public String getPrice() {
		return price;
	}

	public String getReceipt_title() {
		return receipt_title;
	}

	public void setReceipt_title(String receipt_title) {
		this.receipt_title = receipt_title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This getter drops the underscore that the other getters keep, so renaming the field does not
	 * rename the method.
	 */
	public List<OrderDetailItem> getSvcList() {
		return svc_list;
	}

	/**
	 * One service of the order. svc_id is integer text; miles is in thousands of km.
	 */
	public static class OrderDetailItem extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * svc_id and miles are public fields read directly, while the other item fields go through
		 * getters; a miles of "5" means 5,000 km.
		 */
		public String svc_id;
		private String name;
		private String price;
		private String desc;
		public String miles;
		private String period;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getDesc() {
			return desc;
		}

		public String getPeriod() {
			return period;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
