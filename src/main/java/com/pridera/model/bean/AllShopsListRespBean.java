package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of shops (repair, wash, inspection, partner, ...). jd is the longitude and wd the
 * latitude, both as decimal text.
 */
public class AllShopsListRespBean extends BaseResponseBean {

	private ArrayList<Shop> shops;

	public ArrayList<Shop> getShops() {
		return shops;
	}

	/**
	 * One shop. id stays -1 until set, which the shop checks read as "no shop chosen". distance is
	 * text (km from the server, or set on the client).
	 */
	public static class Shop extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id = -1;
		private String name;
		private String address;
		private String shop_tel;
		private String jd;
		private String wd;
		private String distance;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getShop_tel() {
			return shop_tel;
		}

		public void setShop_tel(String shop_tel) {
			this.shop_tel = shop_tel;
		}

		public String getJd() {
			return jd;
		}

		public void setJd(String jd) {
			this.jd = jd;
		}

		public String getWd() {
			return wd;
		}

		public void setWd(String wd) {
			this.wd = wd;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
