package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Traffic violations of a car. error_code 0 is ok; 200204 means the car's data is not enough for
 * the query.
 */
public class ViolationResponseBean extends BaseResponseBean {
	private int error_code;
	private Result result;

	public int getErrorCode() {
		return error_code;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private ArrayList<Item> lists;

		public ArrayList<Item> getLists() {
			return lists;
		}
	}

	public static class Item {
		private String date;
		private String area;
		private String act;
		private String money;
		private String handled;

		public String getDate() {
			return date;
		}

		public String getArea() {
			return area;
		}

		public String getAct() {
			return act;
		}

		public String getMoney() {
			return money;
		}

		public String getHandled() {
			return handled;
		}
	}
}
