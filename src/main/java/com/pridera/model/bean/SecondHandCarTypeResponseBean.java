package com.pridera.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Second-hand car types (sizes) to pick from.
 */
public class SecondHandCarTypeResponseBean extends BaseResponseBean {
	private ArrayList<CarTypeItem> list;

	public ArrayList<CarTypeItem> getList() {
		return list;
	}

	/**
	 * One car type; it is handed back to the search screen in the result Intent.
	 */
	public static class CarTypeItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;

		public String getName() {
			return name;
		}
	}
}
