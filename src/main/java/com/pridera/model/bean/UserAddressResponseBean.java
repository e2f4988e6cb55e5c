/*
 * Saved delivery addresses, one string each; the list is null when the reply omits it.
 */
package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * @des商城-常用送货地址列表-响应输出实体
 */
public class UserAddressResponseBean extends BaseResponseBean {
	private ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
