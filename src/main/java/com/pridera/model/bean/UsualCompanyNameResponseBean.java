package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * The user's saved invoice titles (usual company names).
 */
public class UsualCompanyNameResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
