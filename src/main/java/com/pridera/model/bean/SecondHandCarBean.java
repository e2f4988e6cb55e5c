package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * A second-hand car: a row of the nearby list, and also the whole reply of the detail call. The price is in 万元.
 */
public class SecondHandCarBean extends BaseResponseBean {
	private String sh_id;
	private String type;
	private String price;
	private String miles;
	private String road_time;
	private String city;
	private String pic;
	private String contact_name;
	private String contact_no;
	private ArrayList<String> pic_list;

	public String getSh_id() {
		return sh_id;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getMiles() {
		return miles;
	}

	public String getRoad_time() {
		return road_time;
	}

	public String getCity() {
		return city;
	}

	public String getPic() {
		return pic;
	}

	public String getContact_name() {
		return contact_name;
	}

	public String getContact_no() {
		return contact_no;
	}

	public ArrayList<String> getPic_list() {
		return pic_list;
	}
}
