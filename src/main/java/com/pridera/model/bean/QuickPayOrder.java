/*
 * Holds the reply to a quick-payment request: the order ID, the total and its discount, points
 * used and generated, money used, the amount still to pay, a pay_ws flag, the shop name and a
 * description text for each payment channel. Amounts are floats, pay_ws is an int and every other
 * instance field is a String, each with plain accessors.
 */
package com.pridera.model.bean;

import java.io.Serializable;

/**
 * @des快速支付-响应输出实体
 */

public class QuickPayOrder extends BaseResponseBean implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching after recompiling; it must change if a
	 * field change makes older serialized data incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 订单ID
	 */
	private String order_id;
	/**
	 * 订单总金额
	 */
	private float price;
	/**
	 * 优惠
	 */
	private String discount;
	/**
	 * 价格折扣
	 */
	private float discount_price;
	/**
	 * 使用积分数
	 */
	private float point_used;
	/**
	 * 生成积分数
	 */
	private float point_gen;
	/**
	 * 使用哇噻币数
	 */
	private float money_used;
	/**
	 * 还需支付
	 */
	private float to_pay_money;
	/**
	 * 是否支持使用哇噻币支付
	 */
	private int pay_ws;

	/**
	 * 商家名称
	 */
	private String shopName;
	/**
	 * 哇噻币余额说明
	 */
	private String desc_ws;
	/**
	 * 支付宝支付说明
	 */
	private String desc_ali;
	/**
	 * 微信支付短说明
	 */
	private String desc_wx;
	/**
	 * 微信支付长说明
	 */
	private String desc_merchant;
	/**
	 * 银联支付短说明
	 */
	private String desc_union;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * Amounts held as float are binary approximations, e.g. 0.1f is not exactly 0.1, so round or
	 * format them before showing or comparing.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * The discount is free text, separate from the numeric discount_price.
	 */
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public float getPoint_used() {
		return point_used;
	}

	public void setPoint_used(float point_used) {
		this.point_used = point_used;
	}

	public float getPoint_gen() {
		return point_gen;
	}

	public void setPoint_gen(float point_gen) {
		this.point_gen = point_gen;
	}

	public float getMoney_used() {
		return money_used;
	}

	public void setMoney_used(float money_used) {
		this.money_used = money_used;
	}

	public float getTo_pay_money() {
		return to_pay_money;
	}

	public void setTo_pay_money(float to_pay_money) {
		this.to_pay_money = to_pay_money;
	}

	public float getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(float discount_price) {
		this.discount_price = discount_price;
	}

	/**
	 * Returns the same int as getPay_ws despite the 'is' prefix; it is not a boolean, so callers
	 * compare it with a number.
	 */
	public int isPay_ws() {
		return pay_ws;
	}

	public void setPay_ws(int pay_ws) {
		this.pay_ws = pay_ws;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getDesc_ws() {
		return desc_ws;
	}

	public void setDesc_ws(String desc_ws) {
		this.desc_ws = desc_ws;
	}

	public String getDesc_ali() {
		return desc_ali;
	}

	public void setDesc_ali(String desc_ali) {
		this.desc_ali = desc_ali;
	}

	public String getDesc_wx() {
		return desc_wx;
	}

	public void setDesc_wx(String desc_wx) {
		this.desc_wx = desc_wx;
	}

	public String getDesc_merchant() {
		return desc_merchant;
	}

	public void setDesc_merchant(String desc_merchant) {
		this.desc_merchant = desc_merchant;
	}

	public String getDesc_union() {
		return desc_union;
	}

	public void setDesc_union(String desc_union) {
		this.desc_union = desc_union;
	}

	public int getPay_ws() {
		return pay_ws;
	}
}
