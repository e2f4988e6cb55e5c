/*
 * Holds a response with a completed-item count, kept as text, and a list of completed entries.
 * Each entry gives its car name as title and its shop name as subtitle under the ItemCommon list
 * contract.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.util.ArrayList;

public class DoneDetailResponseBean extends BaseResponseBean {
	private String done_num;
	private ArrayList<DoneItem> done_list;

	public String getDone_num() {
		return done_num;
	}

	public ArrayList<DoneItem> getList() {
		return done_list;
	}

	public static class DoneItem extends ItemCommon {
		private String order_id;
		private String car_name;
		private String shop_name;
		private String done_time;
		/**
		 * type is public and writable, unlike the other entry fields, which are reachable only
		 * through getters.
		 */
		public int type;
		public String getOrder_id() {
			return order_id;
		}

		public String getCar_name() {
			return car_name;
		}

		public String getShop_name() {
			return shop_name;
		}

		public String getDone_time() {
			return done_time;
		}

		/**
		 * Title and subtitle hand back the getters' values unchanged, so a null car or shop name
		 * is returned as null.
		 */
		@Override
		public String getTitle() {
			return getCar_name();
		}

		@Override
		public String getSub() {
			return getShop_name();
		}
	}
}
