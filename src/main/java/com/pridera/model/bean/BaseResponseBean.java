package com.pridera.model.bean;

import java.io.Serializable;

/**
 * Every reply carries code (0 ok, 99 token no longer valid, any other an error) and msg, the text
 * shown to the user when code is not 0.
 */
public class BaseResponseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;

	public BaseResponseBean() {
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
