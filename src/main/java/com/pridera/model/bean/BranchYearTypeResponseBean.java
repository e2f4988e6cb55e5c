package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Types of a brand, series and year, as a list of names.
 */
public class BranchYearTypeResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
