package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * All provinces, as a list of names.
 */
public class ProvinceResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
