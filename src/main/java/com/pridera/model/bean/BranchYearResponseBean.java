package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Model years of a brand and series, as a list of names.
 */
public class BranchYearResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
