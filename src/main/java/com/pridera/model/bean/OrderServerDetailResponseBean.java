/*
 * Holds a 保养 order's detail: day and hour as separate strings, the shop's place as address with jd
 * and wd, svc_num and price as text, and the services as Serializable Svc items.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保养 order detail. isEdit and isCancel are "1" while the order may be changed or cancelled.
 */
public class OrderServerDetailResponseBean extends BaseResponseBean {

	private String order_id;
	private String status;
	/**
	 * The date comes as two strings, day and hour; nothing here joins them.
	 */
	private String day;
	private String hour;
	private String shop_name;
	private String address;
	private String jd;
	private String wd;
	private String svc_num;
	private String price;
	private String message;
	private String receipt_title;
	private String car_name;
	private String isEdit;
	private String isCancel;
	/**
	 * Svc is Serializable but not an ItemCommon, so unlike the items of OrderListResponseBean it
	 * has no title for generic rows.
	 */
	private List<Svc> svc_list;

	public String getOrder_id() {
		return order_id;
	}

	/**
	 * The only setter in this class, so order_id can be set after parsing; every other field has
	 * no setter.
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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

	public String getMessage() {
		return message;
	}

	public String getReceipt_title() {
		return receipt_title;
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

	public List<Svc> getSvc_list() {
		return svc_list;
	}

	/**
	 * One service of the order.
	 */
	public static class Svc implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Kept private behind a getter here, while OrderListResponseBean exposes its svc_id as a
		 * public field.
		 */
		private String svc_id;
		private String name;
		private String desc;
		private String price;
		private String pic;

		public String getSvc_id() {
			return svc_id;
		}

		public String getName() {
			return name;
		}

		public String getDesc() {
			return desc;
		}

		public String getPrice() {
			return price;
		}

		public String getPic() {
			return pic;
		}
	}
}
