/*
 * Holds the bookable days returned for a shop. Each ShopDay is a serialisable list item titled by
 * its day string and enabled only while its full value is zero or below.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取可预约日期响应类
 */
public class NewOrderGetDayRespBean extends BaseResponseBean {
	/**
	 * 预约日期列表
	 */
	private ArrayList<ShopDay> days;

	public ArrayList<ShopDay> getDays() {
		return days;
	}

	public void setDays(ArrayList<ShopDay> days) {
		this.days = days;
	}

	/**
	 * 门店可预约日期
	 */
	public static class ShopDay extends ItemCommon implements Serializable {
		private static final long serialVersionUID = 1L;
		private String day;
		private int full;

		/**
		 * Any full value above zero disables the day: full=1 gives false, while full=0 and full=-1
		 * both give true.
		 */
		@Override
		public boolean isEnable() {
			return getFull() > 0 ? false : true;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public int getFull() {
			return full;
		}

		public void setFull(int full) {
			this.full = full;
		}

		@Override
		public String getTitle() {
			return day;
		}
	}
}
