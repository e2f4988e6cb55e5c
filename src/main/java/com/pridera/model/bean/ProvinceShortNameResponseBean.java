package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Plate province abbreviations, as a list of names.
 */
public class ProvinceShortNameResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
