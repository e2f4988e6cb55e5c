/*
 * Parsed user profile with getters only, so a screen can read these values but cannot change them
 * here. Numbers such as money, point and the *_num_showed counts stay text and need parsing before
 * any arithmetic, and a missing field reads as null.
 */
package com.pridera.model.bean;

/**
 * Profile, balance, points and unread counts of the user; every value is kept as the server's text.
 */
public class UserInfoResponseBean extends BaseResponseBean {
	private String name;
	private String gender;
	private String province;
	private String city;
	private String pic;
	private String money;
	private String point;
	private String repair_done_num_showed;
	private String wash_done_num_showed;
	private String point_num_showed;
	private String rms_num_showed;
	private String news_num_showed;

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getPic() {
		return pic;
	}

	public String getMoney() {
		return money;
	}

	public String getPoint() {
		return point;
	}

	public String getRepair_done_num_showed() {
		return repair_done_num_showed;
	}

	public String getWash_done_num_showed() {
		return wash_done_num_showed;
	}

	public String getPoint_num_showed() {
		return point_num_showed;
	}

	public String getRms_num_showed() {
		return rms_num_showed;
	}

	/**
	 * This getter is camel case, unlike the underscore names of its neighbours.
	 */
	public String getNewsNumShowed() {
		return news_num_showed;
	}
}
