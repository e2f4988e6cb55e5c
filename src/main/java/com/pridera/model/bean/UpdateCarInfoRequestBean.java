/*
 * Builds the query-style parameter string for updating a car. The constructor takes the
 * identifying fields, initValue optionally adds four more, and toString joins them with the
 * inherited phone and token. Some keys are always written and others only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class UpdateCarInfoRequestBean extends BaseRequestBean {
	private String car_id = "";
	private String car_name = "";
	private String engine_no = "";
	private String vin = "";
	private String no_area = "";
	private String no_content = "";

	private String model = "";
	private String owner = "";

	private String vci_time = "";
	private String ar_time = "";

	/**
	 * Any null or empty argument keeps that field's "" default, so a field here is never null
	 * after construction.
	 */
	public UpdateCarInfoRequestBean(String car_id, String car_name, String engine_no, String vin, String no_area, String no_content) {
		super();

		if (!TextUtils.isEmpty(car_id)) this.car_id = car_id;
		if (!TextUtils.isEmpty(car_name)) this.car_name = car_name;
		if (!TextUtils.isEmpty(engine_no)) this.engine_no = engine_no;
		if (!TextUtils.isEmpty(vin)) this.vin = vin;
		if (!TextUtils.isEmpty(no_area)) this.no_area = no_area;
		if (!TextUtils.isEmpty(no_content)) this.no_content = no_content;
	}

	/**
	 * Unlike the constructor, this assigns without checks, so these four fields can become null;
	 * toString's TextUtils.isEmpty treats null like "" and skips such keys. It can be called any
	 * time before toString, and a later call replaces the earlier values.
	 */
	public void initValue(String model, String owner, String vci_time, String ar_time) {
		this.model = model;
		this.owner = owner;
		this.vci_time = vci_time;
		this.ar_time = ar_time;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// phone, car_id, car_name, no_area and no_content are written even when empty, e.g.
		// car_name "" yields "&car_name=" with no value.
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("car_id").append("=").append(car_id);
		sb.append("&").append("car_name").append("=").append(car_name);
		sb.append("&").append("no_area").append("=").append(no_area);
		sb.append("&").append("no_content").append("=").append(no_content);

		// The rest appear only when non-empty and keep this fixed order: vin, engine_no, token,
		// model, owner, vci_time, ar_time.
		if (!TextUtils.isEmpty(vin)) {
			sb.append("&").append("vin").append("=").append(vin);
		}
		if (!TextUtils.isEmpty(engine_no)) {
			sb.append("&").append("engine_no").append("=").append(engine_no);
		}
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		if (!TextUtils.isEmpty(model)) {
			sb.append("&").append("model").append("=").append(model);
		}
		if (!TextUtils.isEmpty(owner)) {
			sb.append("&").append("owner").append("=").append(owner);
		}
		if (!TextUtils.isEmpty(vci_time)) {
			sb.append("&").append("vci_time").append("=").append(vci_time);
		}
		if (!TextUtils.isEmpty(ar_time)) {
			sb.append("&").append("ar_time").append("=").append(ar_time);
		}
		return sb.toString();
	}

}
