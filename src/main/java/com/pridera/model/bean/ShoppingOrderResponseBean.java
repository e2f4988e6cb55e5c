/*
 * One mall order. A reply may fill only some fields, which leaves Strings null and numbers 0.
 * PayOrderActivity shows its order_id and total_fee, e.g. 12.5 as 12.50.
 */
package com.pridera.model.bean;

/**
 * @des商城-订单(下单回复、订单详情及订单列表项)-响应输出实体
 */
public class ShoppingOrderResponseBean extends BaseResponseBean {
	private String order_id;
	private String name;
	private String time;
	private String submit_time;
	private String state;
	private String fetch_method;
	private String pay;
	private String addr;
	private String install_code;
	/**
	 * The count and the fee arrive as numbers, not text; total_fee is a float and is formatted to
	 * two decimals where it is shown.
	 */
	private int total_num;
	private float total_fee;
	private String receipt_title;
	private String contact_name;
	private String contact_tel;
	private String tip;
	/**
	 * payable and cancelable are int flags, and a flag missing from the reply reads as 0.
	 */
	private int payable;
	private int cancelable;

	public String getOrder_id() {
		return order_id;
	}

	/**
	 * order_id alone can be set after parsing.
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public String getState() {
		return state;
	}

	public String getFetch_method() {
		return fetch_method;
	}

	public String getPay() {
		return pay;
	}

	public String getAddr() {
		return addr;
	}

	public String getInstall_code() {
		return install_code;
	}

	public int getTotal_num() {
		return total_num;
	}

	public float getTotal_fee() {
		return total_fee;
	}

	public String getReceipt_title() {
		return receipt_title;
	}

	public String getContact_name() {
		return contact_name;
	}

	public String getContact_tel() {
		return contact_tel;
	}

	public String getTip() {
		return tip;
	}

	public int getPayable() {
		return payable;
	}

	public int getCancelable() {
		return cancelable;
	}
}
