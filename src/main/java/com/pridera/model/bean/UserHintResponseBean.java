/*
 * Carries reminder data from a response: three count strings and a list of per-car HintItem
 * entries, all null until set.
 */
package com.pridera.model.bean;

import java.util.ArrayList;

public class UserHintResponseBean extends BaseResponseBean {
	private String num;
	/**
	 * Accessor names drop the underscores, so getTotoalRmNum returns totoal_rm_num.
	 */
	private String totoal_rm_num;
	private String rm_num_showed;
	private ArrayList<HintItem> rm_list;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTotoalRmNum() {
		return totoal_rm_num;
	}

	public void setTotoalRmNum(String totoal_rm_num) {
		this.totoal_rm_num = totoal_rm_num;
	}

	public String getRmNumShowed() {
		return rm_num_showed;
	}

	public void setRmNumShowed(String rm_num_showed) {
		this.rm_num_showed = rm_num_showed;
	}

	public ArrayList<HintItem> getRmList() {
		return rm_list;
	}

	public void setRmList(ArrayList<HintItem> rm_list) {
		this.rm_list = rm_list;
	}

	/**
	 * HintItem is a non-static inner class, so every instance belongs to an enclosing
	 * UserHintResponseBean and code outside it must create one through an outer instance.
	 */
	public class HintItem {
		/**
		 * These fields are package-private, so classes in this package can read them without the
		 * getters.
		 */
		String car_id;
		String car_name;
		String rm;
		String rm_num;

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

		public String getRm() {
			return rm;
		}

		public void setRm(String rm) {
			this.rm = rm;
		}

		public String getRmNum() {
			return rm_num;
		}

		public void setRmNum(String rm_num) {
			this.rm_num = rm_num;
		}

	}

}
