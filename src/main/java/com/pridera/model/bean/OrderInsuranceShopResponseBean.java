/*
 * Each InsShops is Serializable and an ItemCommon whose title is its name, so it can fill a
 * generic list row and be passed as a Serializable extra.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.List;

/**
 * Insurance company outlets near the user. jd is the longitude and wd the latitude.
 */
public class OrderInsuranceShopResponseBean extends BaseResponseBean {

	private List<InsShops> ins_shops;

	public List<InsShops> getIns_shops() {
		return ins_shops;
	}

	/**
	 * One outlet.
	 */
	public static class InsShops extends ItemCommon implements Serializable {
		/**
		 * A fixed serial version keeps stored or passed instances readable after recompiles that
		 * leave the fields unchanged.
		 */
		private static final long serialVersionUID = 1L;

		private String name;
		private String address;
		private String tel;
		private String jd;
		private String wd;
		/**
		 * Text from the reply; unlike the general shop bean, InsShops has no setters, so the
		 * client cannot overwrite distance or any other field.
		 */
		private String distance;

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getTel() {
			return tel;
		}

		public String getJd() {
			return jd;
		}

		public String getWd() {
			return wd;
		}

		public String getDistance() {
			return distance;
		}

		@Override
		public String getTitle() {
			return name;
		}
	}
}
