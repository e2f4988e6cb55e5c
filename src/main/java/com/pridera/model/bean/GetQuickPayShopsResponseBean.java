package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Shops that take quick pay for one business type; the app sorts them by distance.
 */
public class GetQuickPayShopsResponseBean extends BaseResponseBean {
	private ArrayList<Shop> shops;

	public ArrayList<Shop> getShops() {
		return shops;
	}

	/**
	 * One shop; jd is the longitude and wd the latitude.
	 */
	public static class Shop {
		private String id;
		private String name;
		private String address;
		private double jd;
		private double wd;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public double getJd() {
			return jd;
		}

		public double getWd() {
			return wd;
		}
	}
}
