/*
 * Holds the bookable hours for a shop and day. Each ShopTime is a serialisable list item titled by
 * its hour, with no subtitle, and carries a date_hour value and a full counter.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取门店时间列表响应类
 */
public class NewOrderGetTimeRespBean extends BaseResponseBean {
	/**
	 * 预约时间列表
	 */
	private ArrayList<ShopTime> hours;

	public ArrayList<ShopTime> getHours() {
		return hours;
	}

	public void setHours(ArrayList<ShopTime> hours) {
		this.hours = hours;
	}

	/**
	 * 门店可预约小时
	 */
	public static class ShopTime extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;
		private String hour;
		private String date_hour;
		/**
		 * full alone decides whether the slot is enabled.
		 */
		private int full;

		public String getHour() {
			return hour;
		}

		public void setHour(String hour) {
			this.hour = hour;
		}

		public String getDate_hour() {
			return date_hour;
		}

		public void setDate_hour(String date_hour) {
			this.date_hour = date_hour;
		}

		public int getFull() {
			return full;
		}

		public void setFull(int full) {
			this.full = full;
		}

		@Override
		public String getTitle() {
			return getHour();
		}

		/**
		 * Always returns null, so the item supplies no subtitle text.
		 */
		@Override
		public String getSub() {
			return null;
		}

		/**
		 * Only full equal to 0 enables the slot: full=1 and full=-1 both give false, whereas
		 * ShopDay still treats a negative value as open.
		 */
		@Override
		public boolean isEnable() {
			return getFull() == 0;
		}
	}
}
