/*
 * Builds the query string for a pickup-shop lookup from the inherited phone and token plus the two
 * coordinates given to the constructor.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class GetPickupShopsRequestBean extends BaseRequestBean {
	private double jd;
	private double wd;

	public GetPickupShopsRequestBean(double jd, double wd) {
		super();
		this.jd = jd;
		this.wd = wd;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		// The doubles use Java's default text form, so 30 is written as 30.0.
		buffer.append("&").append("jd").append("=").append(jd);
		buffer.append("&").append("wd").append("=").append(wd);
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		return buffer.toString();
	}
}
