package com.pridera.model.bean;

/**
 * Defaults for a new annual inspection order: suggested shop and station, and the papers to bring.
 */
public class OrderCheckDefaultInfoResponseBean extends BaseResponseBean {

	/**
	 * Both ids are numeric text; callers parse them with Integer.valueOf.
	 */
	private String shop_id;
	private String shop_name;
	private String station_id;
	private String station_name;
	private String ar_stuff_title;
	/**
	 * Same shape as the insurance stuff block: stuff_num and a list of lines.
	 */
	private OrderInsuranceDefaultInfoResponseBean.Stuff ar_stuff;

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getStation_id() {
		return station_id;
	}

	public String getStation_name() {
		return station_name;
	}

	public String getAr_stuff_title() {
		return ar_stuff_title;
	}

	public OrderInsuranceDefaultInfoResponseBean.Stuff getAr_stuff() {
		return ar_stuff;
	}
}
