/*
 * Holds the money and point balances returned after a payment, both kept as strings with plain
 * getters and setters.
 */
package com.pridera.model.bean;

/**
 * @des哇噻币支付-返回输出实体
 */
public class PayResponseBean extends BaseResponseBean {

	//支付后余额
	private String balance_money;
	//积分
	private String balance_point;

	public String getBalance_money() {
		return balance_money;
	}

	public void setBalance_money(String balance_money) {
		this.balance_money = balance_money;
	}

	public String getBalance_point() {
		return balance_point;
	}

	public void setBalance_point(String balance_point) {
		this.balance_point = balance_point;
	}
}
