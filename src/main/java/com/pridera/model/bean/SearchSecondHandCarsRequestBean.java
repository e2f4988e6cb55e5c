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

	public SearchSecondHandCarsRequestBean(double jd, double wd) {
		this.jd = jd;
		this.wd = wd;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		// Doubles use Java's default text, e.g. 116.4 stays "116.4" but 0.0001 becomes "1.0E-4".
		sb.append("&").append("jd").append("=").append(this.jd);
		sb.append("&").append("wd").append("=").append(this.wd);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
