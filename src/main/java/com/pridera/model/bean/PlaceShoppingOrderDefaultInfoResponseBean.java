/*
 * Default contact name and telephone that prefill a new mall order; both stay null when the reply
 * omits them.
 */
package com.pridera.model.bean;

/**
 * @des商城-填写订单默认信息-响应输出实体(默认联系人)
 */
public class PlaceShoppingOrderDefaultInfoResponseBean extends BaseResponseBean {
	private String contact_name;
	private String contact_tel;

	public String getContact_name() {
		return contact_name;
	}

	public String getContact_tel() {
		return contact_tel;
	}
}
