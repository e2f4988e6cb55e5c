/*
 * Wraps one contact to delete and serialises its name and telephone, after the inherited phone,
 * into a key=value query string.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class DelContactRequestBean extends BaseRequestBean {
	private UserContactResponseBean.Contact contact;

	public DelContactRequestBean(UserContactResponseBean.Contact contact) {
		super();
		this.contact = contact;
	}

	public UserContactResponseBean.Contact getContact() {
		return contact;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("phone=" + getPhone());
		// contact is used here without a check, so a non-null contact must be passed to the
		// constructor before toString is called.
		buffer.append("&contact_name=" +contact.getContact_name());
		buffer.append("&contact_tel=" + contact.getContact_tel());
		// The token is added only when non-empty.
		if (!TextUtils.isEmpty(getToken())) {
			buffer.append("&").append("token").append("=").append(getToken());
		}
		return buffer.toString();
	}
}
