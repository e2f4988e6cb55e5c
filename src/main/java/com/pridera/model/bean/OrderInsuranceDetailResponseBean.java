/*
 * Holds an insurance order's detail as text fields with getters; ins_list reuses the Items type of
 * the insurance default-info reply, so both replies share one item shape.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * 保险 order detail; shop_name is the insurance company and ins_list the items insured.
 */
public class OrderInsuranceDetailResponseBean extends BaseResponseBean {

	private String order_id;
	private String status;
	private String date;
	private String shop_name;
	private String order_miles;
	/**
	 * ins_num is text kept apart from ins_list; nothing here checks that it matches the list's
	 * size.
	 */
	private String ins_num;
	/**
	 * price is text like the other fields here and must be parsed before arithmetic.
	 */
	private String price;
	private String contact;
	private String contact_tel;
	private String message;
	private String car_name;
	private String isEdit;
	/**
	 * isEdit and isCancel are text flags, not booleans, so checks on them compare strings.
	 */
	private String isCancel;
	private List<OrderInsuranceDefaultInfoResponseBean.Items> ins_list;

	public String getOrder_id() {
		return order_id;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getOrder_miles() {
		return order_miles;
	}

	public String getIns_num() {
		return ins_num;
	}

	public String getPrice() {
		return price;
	}

	public String getContact() {
		return contact;
	}

	public String getContact_tel() {
		return contact_tel;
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

	public List<OrderInsuranceDefaultInfoResponseBean.Items> getIns_list() {
		return ins_list;
	}
}
