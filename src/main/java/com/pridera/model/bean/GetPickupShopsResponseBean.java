/*
 * Holds the self-pickup shop list; each Shop keeps id and distance as text and has getters only,
 * with no setters and no title hook.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * @des商城-自提门店列表-响应输出实体
 */
public class GetPickupShopsResponseBean extends BaseResponseBean {
	private List<Shop> shops;

	public List<Shop> getShops() {
		return shops;
	}

	/**
	 * 自提门店
	 */
	public static class Shop {
		private String id;
		private String name;
		private String address;
		private String distance;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getDistance() {
			return distance;
		}
	}
}
