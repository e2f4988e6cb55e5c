/*
 * Maps one row of the order table through ORMLite annotations, holding an order's car, user, date
 * strings, selected service ids, location, shop, invoice title, free text, payment id and state.
 * Callers fill it through plain setters. The only setter with logic, setSvc_ids(List), turns a
 * list of service ids into the single comma-separated string stored in svc_ids. shopValue has no
 * @DatabaseField, so ORMLite does not persist it and it exists only in memory.
 */
package com.pridera.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "order")
public class Order {
	/**
	 * Marked id = true, so ORMLite keys rows by this string; it starts null and is filled only
	 * through setOrderId.
	 */
	@DatabaseField(columnName = "order_id", id = true)
	private String orderId = null;//订单id
	@DatabaseField(columnName = "car_id")
	private int carId;//车id
	@DatabaseField(columnName = "user_id")
	private int userId;
	@DatabaseField(columnName = "date")
	private String date;//年月日
	@DatabaseField(columnName = "date_hour")
	private String date_hour;//年月日时
	@DatabaseField(columnName = "svc_ids")
	private String svc_ids;//服务id
	@DatabaseField(columnName = "province")
	private String province;//省份
	@DatabaseField(columnName = "city")
	private String city;//城市
	@DatabaseField(columnName = "shop")
	private int shopId = -1;
	@DatabaseField(columnName = "invoice")
	private String invoice;
	@DatabaseField(columnName = "text")
	private String text;
	@DatabaseField(columnName = "pay_id")
	private String pay_id;
	@DatabaseField(columnName = "state")
	private int state = -1;
	@DatabaseField(columnName = "hour")
	private String hour;
	
	public static final int ORDER_STATE_UNPAYED = 1;
	public static final int ORDER_STATE_PAYED = 2;
	public static final int ORDER_STATE_IN_PROGRESS = 3;
	public static final int ORDER_STATE_COMPLETE = 4;
	
	
	private String shopValue;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	
	/**
	 * Reads and writes the same carId field as getCarId and setCarId.
	 */
	public int getorderCar() {
		return carId;
	}
	public void setorderCar(int orderCar) {
		this.carId = orderCar;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDate_hour() {
		return date_hour;
	}
	public void setDate_hour(String date_hour) {
		this.date_hour = date_hour;
	}
	
	public String getSvc_ids() {
		return svc_ids;
	}
	public void setSvc_ids(String svc_ids) {
		this.svc_ids = svc_ids;
	}
	
	// 将服务id列表拼接为逗号分隔的字符串，列表为空时置为null
	public void setSvc_ids(List<Integer> svc_ids){
		StringBuilder ids = new StringBuilder();
		// A null or empty list stores null rather than an empty string. Otherwise each id is
		// appended with a trailing comma, so [3, 7, 12] builds "3,7,12,".
		if(svc_ids != null && !svc_ids.isEmpty()){
			for(Integer id : svc_ids){
				ids.append(id+",");
			}
			// Drops the last comma, turning "3,7,12," into "3,7,12"; this works only because the
			// non-empty check guarantees at least one comma.
			ids.deleteCharAt(ids.length() - 1);
			this.svc_ids = ids.toString();
		}
		else
			this.svc_ids = null;
		
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getShopId() {
		return shopId;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	
	public String getShopValue() {
		return shopValue;
	}
	public void setShopValue(String shopValue) {
		this.shopValue = shopValue;
	}
	public String getInvoiceTitle() {
		return invoice;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoice = invoiceTitle;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getPayId() {
		return pay_id;
	}
	public void setPayId(String payId) {
		this.pay_id = payId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String data) {
		this.hour = data;
	}
	public int getCarId() {
		return carId;
	}
	public void setCarId(int id) {
		this.carId = id;
	}
}
