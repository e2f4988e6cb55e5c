package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Cities (of a province, or where orders can be placed), as a list of names.
 */
public class CityResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
