/*
 * Builds the detail query string for one second-hand car, adding the token only when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

/**
 * @des二手车详情请求实体
 */
public class SecondHandCarDetailRequestBean extends BaseRequestBean {

	// 二手车ID
	private String sh_id = "";

	public SecondHandCarDetailRequestBean(String sh_id) {
		// Stored as given, so null overrides the empty default and is written as 'null'.
		this.sh_id = sh_id;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("phone").append("=").append(getPhone());
		sb.append("&").append("sh_id").append("=").append(this.sh_id);
		if (!TextUtils.isEmpty(getToken())) {
			sb.append("&").append("token").append("=").append(getToken());
		}
		return sb.toString();
	}
}
