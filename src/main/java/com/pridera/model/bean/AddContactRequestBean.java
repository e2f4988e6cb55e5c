/*
 * Builds the query string for adding a contact: the phone from the config, the given contact name
 * and telephone, then the token when non-empty.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

public class AddContactRequestBean extends BaseRequestBean
{
	private String contact_name;
	private String contact_tel;

	public AddContactRequestBean(String contact_name, String contact_tel)
	{
		super();
		// Arguments are stored without an emptiness check, so a null name is written by string
		// concatenation as "contact_name=null".
		this.contact_name = contact_name;
		this.contact_tel = contact_tel;
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("phone=" + getPhone());
		builder.append("&contact_name=" + contact_name);
		builder.append("&contact_tel=" + contact_tel);

		if (!TextUtils.isEmpty(getToken()))
		{
			builder.append("&").append("token").append("=").append(getToken());
		}

		return builder.toString();
	}
}
