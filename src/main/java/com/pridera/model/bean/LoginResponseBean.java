/*
 * Holds the login reply, all read-only: an update flag and an update link as strings, and a token.
 */
package com.pridera.model.bean;

public class LoginResponseBean extends BaseResponseBean {
	private String need_update;
	private String update_url;
	private String token;

	public String getNeed_update() {
		return need_update;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public String getToken() {
		return token;
	}

}
