/*
 * Builds the query for changing an existing order's services, receipt title and message. It also
 * offers a static helper that joins integer ids into the comma-separated text used for svc_ids.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 订单修改接口请求类
 */
public class NewOrderModifyRequestBean extends BaseRequestBean {
	private String order_id = "";
	private String svc_ids = "";
	private String receipt_title = "";
	private String msg = "";

	/**
	 * Null or empty arguments keep the empty defaults, so order_id and svc_ids are always sent.
	 */
	public NewOrderModifyRequestBean(String order_id, String svc_ids) {
		super();
		if (!TextUtils.isEmpty(order_id)) {
			this.order_id = order_id;
		}
		if (!TextUtils.isEmpty(svc_ids)) {
			this.svc_ids = svc_ids;
		}
	}

	/**
	 * Stores both values as given; toString sends each one only when non-empty.
	 */
	public void setData(String receipt_title, String msg) {
		this.receipt_title = receipt_title;
		this.msg = msg;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone").append("=").append(getPhone());
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		buffer.append("&").append("order_id=").append(order_id);
		buffer.append("&").append("svc_ids=").append(svc_ids);
		if (!TextUtils.isEmpty(receipt_title)) {
			buffer.append("&").append("receipt_title=").append(receipt_title);
		}
		if (!TextUtils.isEmpty(msg)) {
			buffer.append("&").append("msg=").append(msg);
		}
		return buffer.toString();
	}

    /**
     * Returns the ids joined by commas and changes no instance: [3, 7, 12] gives "3,7,12", and a
     * null or empty list gives an empty string.
     */
    public static String setSvc_ids(List<Integer> idList) {
        StringBuilder ids = new StringBuilder();
        if (idList != null && !idList.isEmpty()) {
            for (Integer id : idList) {
                ids.append(id + ",");
            }
            // Removes the trailing comma left by the loop; this is reached only with at least one
            // id, so the builder holds at least two characters.
            ids.deleteCharAt(ids.length() - 1);
            return ids.toString();
        }
        return "";
    }
}
