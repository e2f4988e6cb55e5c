package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Series of a car brand, as a list of names.
 */
public class BranchResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
