package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Second-hand cars near a point, with the city that point lies in.
 */
public class SearchSecondHandCarResponseBean extends BaseResponseBean {
	private String city;
	private ArrayList<SecondHandCarBean> cars;

	public String getCity() {
		return city;
	}

	public ArrayList<SecondHandCarBean> getCars() {
		return cars;
	}
}
