/*
 * Each HistoryItem is Parcelable, so it can travel in an Intent or Bundle. The parcel carries the
 * five text fields and then selected as an int.
 */
package com.pridera.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Past orders of a car. day is yyyy-MM-dd.
 */
public class OrderHistoryResponseBean extends BaseResponseBean {

	private ArrayList<HistoryItem> list;

	public ArrayList<HistoryItem> getList() {
		return list;
	}

	/**
	 * One past order. selected is client state of the filter screen and travels in the parcel.
	 */
	public static class HistoryItem implements Parcelable {
		private String order_id;
		private String day;
		private String svc_num;
		private String car_name;
		private String shop_name;
		/**
		 * Public, defaults to false and is not read from the reply; it is written to the parcel,
		 * so a selection survives passing the item between screens.
		 */
		public boolean selected;

		/**
		 * Builds items from a reply; the private constructor below is used only by CREATOR.
		 */
		public HistoryItem() {
		}

		/**
		 * Must read in exactly the order writeToParcel writes: order_id, day, svc_num, car_name,
		 * shop_name, then selected. Changing one order without the other shifts every field.
		 */
		private HistoryItem(Parcel in) {
			order_id = in.readString();
			day = in.readString();
			svc_num = in.readString();
			car_name = in.readString();
			shop_name = in.readString();
			// Written as 1 or 0; any non-zero value reads back as true.
			selected = in.readInt() != 0;
		}

		public String getOrderId() {
			return order_id;
		}

		public String getDay() {
			return day;
		}

		public String getSvcNum() {
			return svc_num;
		}

		public String getCarName() {
			return car_name;
		}

		public String getShopName() {
			return shop_name;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(order_id);
			dest.writeString(day);
			dest.writeString(svc_num);
			dest.writeString(car_name);
			dest.writeString(shop_name);
			dest.writeInt(selected ? 1 : 0);
		}

		/**
		 * Parcelable needs this: createFromParcel delegates to the private constructor, and
		 * newArray gives typed arrays.
		 */
		public static final Parcelable.Creator<HistoryItem> CREATOR = new Parcelable.Creator<HistoryItem>() {
			@Override
			public HistoryItem createFromParcel(Parcel in) {
				return new HistoryItem(in);
			}

			@Override
			public HistoryItem[] newArray(int size) {
				return new HistoryItem[size];
			}
		};
	}
}
