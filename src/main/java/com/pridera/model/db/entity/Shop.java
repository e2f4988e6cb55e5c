/*
 * Maps one row of the shop table through ORMLite, with a shop's name, address, rating and booked
 * flag. Distance has no @DatabaseField, so it is never read from or written to the table and is
 * set only in memory through setDistance.
 */
package com.pridera.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable( tableName = "shop")
public class Shop {
	/**
	 * Indexed but not declared id = true, so ORMLite has no id column for this table.
	 */
	@DatabaseField(columnName = "shop_id", index = true )
	private int shopId;
	@DatabaseField(columnName = "name")
	private String Name;
	@DatabaseField(columnName = "addr")
	private String Addr;
	@DatabaseField(columnName = "rating")
	private int Rating;
	@DatabaseField(columnName = "booked")
	private boolean Booked;
	
	private int Distance;

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int id) {
		this.shopId = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String Addr) {
		this.Addr = Addr;
	}

	public int getRating() {
		return Rating;
	}

	public void setRating(int rating) {
		Rating = rating;
	}

	public boolean getBooked() {
		return Booked;
	}

	public void setBooked(boolean Booked) {
		this.Booked = Booked;
	}

	public int getDistance() {
		return Distance;
	}

	public void setDistance(int distance) {
		Distance = distance;
	}
}
