/*
 * Holds the available-service reply: a count and a list of ServiceItem entities, each with plain
 * accessors. The count is stored on its own and is not derived from the list size.
 */
package com.pridera.model.bean;

import com.pridera.model.db.entity.ServiceItem;

import java.util.ArrayList;

/**
 * 获取可用服务列表响应类
 */
public class NewOrderGetServiceRespBean extends BaseResponseBean {
	private int svc_num;
	private ArrayList<ServiceItem> svcs;

	public ArrayList<ServiceItem> getSvcs() {
		return svcs;
	}

	public void setSvcs(ArrayList<ServiceItem> svcs) {
		this.svcs = svcs;
	}

	public int getSvcNum() {
		return svc_num;
	}

	public void setSvcNum(int num) {
		svc_num = num;
	}

}
