package com.pridera.model.bean;

/**
 * State of a quick-pay order: "1" once it is paid.
 */
public class GetQuickPayOrderStateResponseBean extends BaseResponseBean {
	private String state;

	public String getState() {
		return state;
	}
}
