/*
 * Saved contacts for mall orders, each a name and a telephone. Contact is Serializable with a
 * fixed version id, so one entry can be put into an Intent whole.
 */
package com.pridera.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @des商城-常用联系人列表-响应输出实体
 */
public class UserContactResponseBean extends BaseResponseBean {
	private ArrayList<Contact> list;

	public ArrayList<Contact> getList() {
		return list;
	}

	/**
	 * 联系人
	 */
	public static class Contact implements Serializable {
		private static final long serialVersionUID = 1L;

		private String contact_name;
		private String contact_tel;

		public String getContact_name() {
			return contact_name;
		}

		public String getContact_tel() {
			return contact_tel;
		}
	}
}
