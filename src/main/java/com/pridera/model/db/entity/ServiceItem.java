/*
 * Maps one row of the service table through ORMLite, describing a service item by its name, price,
 * description, mileage, period and effort. It also holds two int flags: one for whether the item
 * was bought and one for whether a reminder is set. No column is declared id = true; svc_id is
 * only indexed. order_id holds an order id as a plain string column rather than an ORMLite foreign
 * key.
 */
package com.pridera.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="service")
public class ServiceItem {
	@DatabaseField(columnName="name")
	private String name;
	/**
	 * Price is kept as a String, so any arithmetic on it needs parsing by the caller.
	 */
	@DatabaseField(columnName="price")
	private String price;
	@DatabaseField(columnName="desc")
	private String desc;
	@DatabaseField(columnName="miles")
	private int miles;
	@DatabaseField(columnName="period")
	private String period;
	/**
	 * Indexed but not declared unique, so several rows may carry the same service id.
	 */
	@DatabaseField(columnName = "svc_id", index = true)
	private int svc_id;
	@DatabaseField(columnName = "order_id")
	private String order_id;
	@DatabaseField(columnName = "bough")
	private int bough;//是否购买
	@DatabaseField(columnName = "effort")
	private String effort;//人时
	@DatabaseField(columnName = "isReminder")
	private int isReminder;//是否提醒
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public void setPrice(String price){
		this.price = price;
	}
	public String getPrice(){
		return price;
	}
	public void setDesc(String desc){
		this.desc = desc;
	}
	public String getDesc(){
		return desc;
	}
	public int  getMiles() {
		return miles;
	}
	public void setMiles(int miles) {
		this.miles = miles;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public int getSvc_id() {
		return svc_id;
	}
	public void setSvc_id(int svc_id) {
		this.svc_id = svc_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public int getBough() {
		return bough;
	}
	public void setBough(int bough) {
		this.bough = bough;
	}
	public String getEffort() {
		return effort;
	}
	public void setEffort(String effort) {
		this.effort = effort;
	}
	public int getIsReminder() {
		return isReminder;
	}
	public void setIsReminder(int isReminder) {
		this.isReminder = isReminder;
	}
	
}
