package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Shops of a province and city for the old booking flow.
 */
public class NewOrderGetShopsRespBean extends BaseResponseBean {

	private int shop_num;
	private ArrayList<Shop> shops;

	public int getShop_num() {
		return shop_num;
	}

	public ArrayList<Shop> getShops() {
		return shops;
	}

	/**
	 * One shop; full is 0 while it still takes bookings.
	 */
	public static class Shop {
		private int id;
		private String name;
		private String address;
		private int full;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public int getFull() {
			return full;
		}
	}
}
