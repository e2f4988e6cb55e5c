/*
 * Carries a user's car count and car list from a response. The nested Car type serves three roles
 * at once: an ORMLite entity stored in table "usercar", a Serializable object and a list item
 * through ItemCar and InterfaceCommonType, whose title and reminder state it derives from its own
 * fields.
 */
package com.pridera.model.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pridera.view.type.InterfaceCommonType;
import com.pridera.view.type.ItemCar;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCarResponseBean extends BaseResponseBean {
	/**
	 * car_num is a separate string and is not derived from the size of cars, so the two can
	 * differ.
	 */
	private String car_num;
	private ArrayList<Car> cars;

	public UserCarResponseBean() {
		super();
	}

	public String getCarNum() {
		return car_num;
	}

	public void setCarNum(String car_num) {
		this.car_num = car_num;
	}

	public ArrayList<Car> getCars() {
		return cars;
	}

	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}

	@DatabaseTable(tableName = "usercar")
	public static class Car extends ItemCar implements Serializable, InterfaceCommonType {

		private static final long serialVersionUID = 1L;

		/**
		 * Fixed id strings exposed for callers to compare against car_id.
		 */
		public static final String ADD_CAR_ID = "-1";
		public static final String WHITE_CARD_ID = "-2";

		/**
		 * car_id is the table's primary key, so each stored row has a distinct car_id.
		 */
		@DatabaseField(columnName = "car_id",id=true)
		private String car_id;
		@DatabaseField
		private String car_name;
		@DatabaseField
		private String car_url;
		@DatabaseField
		private String reminder_num;
		/**
		 * isDelete is persisted as a column, so its value survives storage along with the other
		 * fields.
		 */
		@DatabaseField
		private boolean isDelete;
		@DatabaseField
		private String booked;

		public String getBooked() {
			return booked;
		}

		public void setBooked(String booked) {
			this.booked = booked;
		}

		public String getCarId() {
			return car_id;
		}

		public void setCarId(String car_id) {
			this.car_id = car_id;
		}

		public String getCarName() {
			return car_name;
		}

		public void setCarName(String car_name) {
			this.car_name = car_name;
		}

		public String getCarUrl() {
			return car_url;
		}

		public void setCarUrl(String car_url) {
			this.car_url = car_url;
		}

		/**
		 * There is no getReminderNum; getRemindValue returns this field.
		 */
		public void setReminderNum(String reminder_num) {
			this.reminder_num = reminder_num;
		}

		@Override
		public String getTitle() {
			return getCarName();
		}

		@Override
		public boolean isRemind() {
			// Parses reminder_num and answers true only for a value above zero: "3" gives true,
			// "0" gives false, and null or "abc" throws inside the try and falls through to false.
			try {
				if (Integer.valueOf(reminder_num) > 0) return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		public String getRemindValue() {
			return reminder_num;
		}

		/**
		 * @return the isDelete
		 */
		@Override
		public boolean isDelete() {
			return isDelete;
		}

		/**
		 * @param isDelete
		 *            the isDelete to set
		 */
		public void setDelete(boolean isDelete) {
			this.isDelete = isDelete;
		}

		/**
		 * Copies the five string fields only; isDelete is not copied and keeps its default false.
		 */
		public Car(Car car) {
			this.car_id = car.getCarId();
			this.car_name = car.getCarName();
			this.car_url = car.getCarUrl();
			this.reminder_num = car.getRemindValue();
			this.booked = car.getBooked();

		}

		/**
		 * ORMLite builds rows through a no-argument constructor, so this one must stay.
		 */
		public Car() {
			super();
		}

	}
}
