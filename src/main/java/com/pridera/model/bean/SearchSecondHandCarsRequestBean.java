/*
 * Builds the query string for nearby second-hand cars from a longitude and latitude plus city,
 * brand and car-type filters.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des车辆-附近的二手车-请求实体
 */

public class SearchSecondHandCarsRequestBean extends BaseRequestBean {

	// 经度
	private double jd;
	// 纬度
	private double wd;
	// 选择的城市、品牌、车型，未选时为空
	private String city;
	private String brand;
	private String carType;

	public SearchSecondHandCarsRequestBean(double jd, double wd, String city, String brand, String carType) {
		this.jd = jd;
		this.wd = wd;
		this.city = city;
		this.brand = brand;
		this.carType = carType;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		// append(double) uses Double.toString, e.g. 116.4 gives '116.4' and a whole 30 gives
		// '30.0'.
		sb.append("&").append("jd").append("=").append(this.jd);
		sb.append("&").append("wd").append("=").append(this.wd);
		// All three filters are always written; null appears as the text 'null', while an empty
		// string yields e.g. '&city='.
		sb.append("&city=").append(city).append("&brand=").append(brand).append("&car_type=").append(carType);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
