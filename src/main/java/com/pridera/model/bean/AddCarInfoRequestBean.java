/*
 * Builds the form-style query string for a car-info request. The constructor stores the basic car
 * fields, setCarInfo optionally adds registration details, and toString joins them with the
 * inherited phone and token into name=value pairs separated by &. Phone and token come from the
 * implicit BaseRequestBean constructor, so they reflect the config at construction time. Each
 * field starts as an empty string and is replaced only by a non-empty argument, so null or ""
 * inputs never overwrite an earlier value.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class AddCarInfoRequestBean extends BaseRequestBean
{
	private String name = "";
	private String no_area = "";
	private String no_content = "";
	private String brand = "";
	private String branch = "";
	private String year = "";
	private String type = "";
	private String miles = "";
	private String road_time = "";

	private String engine_car_no = "";
	private String vin = "";
	private String owner = "";
	private String model = "";
	private String vci_time = "";
	private String ar_time = "";

	/**
	 * The parameter order differs from the field order: road_time and miles come before brand.
	 * Callers must pass arguments positionally to match this signature.
	 */
	public AddCarInfoRequestBean(String name, String no_area, String no_content, String road_time, String miles,
			String brand, String branch, String year, String type)
	{
		if (!TextUtils.isEmpty(name))
		{
			this.name = name;
		}

		if (!TextUtils.isEmpty(no_area))
		{
			this.no_area = no_area;
		}

		if (!TextUtils.isEmpty(no_content))
		{
			this.no_content = no_content;
		}

		if (!TextUtils.isEmpty(road_time))
		{
			this.road_time = road_time;
		}

		if (!TextUtils.isEmpty(miles))
		{
			this.miles = miles;
		}

		if (!TextUtils.isEmpty(brand))
		{
			this.brand = brand;
		}

		if (!TextUtils.isEmpty(branch))
		{
			this.branch = branch;
		}

		if (!TextUtils.isEmpty(year))
		{
			this.year = year;
		}

		if (!TextUtils.isEmpty(type))
		{
			this.type = type;
		}

	}

	/**
	 * This is an optional second step after construction. An empty or null argument keeps the
	 * current value, so calling it twice with partial data merges the values rather than clearing
	 * them.
	 */
	public void setCarInfo(String engine_car_no, String vin, String owner, String model, String vci_time, String ar_time)
	{
		if (!TextUtils.isEmpty(engine_car_no))
		{
			this.engine_car_no = engine_car_no;
		}

		if (!TextUtils.isEmpty(vin))
		{
			this.vin = vin;
		}

		if (!TextUtils.isEmpty(owner))
		{
			this.owner = owner;
		}

		if (!TextUtils.isEmpty(model))
		{
			this.model = model;
		}

		if (!TextUtils.isEmpty(vci_time))
		{
			this.vci_time = vci_time;
		}

		if (!TextUtils.isEmpty(ar_time))
		{
			this.ar_time = ar_time;
		}

	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		// The nine basic fields are always written, even when empty; for example, name "" gives
		// "name=".
		builder.append("phone").append("=").append(getPhone());
		builder.append("&").append("name").append("=").append(name);
		builder.append("&").append("no_area").append("=").append(no_area);
		builder.append("&").append("no_content").append("=").append(no_content);
		builder.append("&").append("miles").append("=").append(miles);
		builder.append("&").append("road_time").append("=").append(road_time);

		builder.append("&").append("brand").append("=").append(brand);
		builder.append("&").append("branch").append("=").append(branch);
		builder.append("&").append("year").append("=").append(year);
		builder.append("&").append("type").append("=").append(type);

		// The token is appended only when non-empty, so a bean without a token omits the key
		// entirely.
		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		// The engine_car_no field is sent under the key engine_no. The remaining optional fields
		// are written only when set, in this fixed order.
		if (!TextUtils.isEmpty(engine_car_no))
		{
			builder.append("&").append("engine_no").append("=").append(engine_car_no);
		}

		if (!TextUtils.isEmpty(vin))
		{
			builder.append("&").append("vin").append("=").append(vin);
		}

		if (!TextUtils.isEmpty(owner))
		{
			builder.append("&").append("owner").append("=").append(owner);
		}

		if (!TextUtils.isEmpty(model))
		{
			builder.append("&").append("model").append("=").append(model);
		}

		if (!TextUtils.isEmpty(vci_time))
		{
			builder.append("&").append("vci_time").append("=").append(vci_time);
		}

		if (!TextUtils.isEmpty(ar_time))
		{
			builder.append("&").append("ar_time").append("=").append(ar_time);
		}

		return builder.toString();
	}
}
