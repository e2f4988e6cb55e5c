/*
 * Carries an error code and optional text, and maps each of the six known codes to a localised
 * string from the app resources. Any other code falls back to the stored description.
 */
package com.pridera.model.bean;

import android.content.Context;

import com.pridera.R;

/**
 * 错误信息类
 */
public class ErrorDetail {

	private int errorCode;
	private String errorDesc = null;
	/**
	 * Codes 1000 to 1005 are the only ones getErrorDesc resolves through resources.
	 */
	public static final int CONNECT_ERROR_CODE = 1000;
	public static final int TIMEOUT_ERROR_CODE = 1001;
	public static final int GENERIC_ERROR_CODE = 1002;
	public static final int NO_NETWORK_ERROR_CODE = 1003;
	public static final int ERROR_RETURN_OBJECT = 1004;
	public static final int FILE_NOT_FOUND_Exception = 1005;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * A known code wins over errorDesc: code 1001 returns the timeout_error string even after
	 * setErrorDesc was called. An unknown code such as 500 returns errorDesc, which stays null
	 * until it is set. cxt must be non-null whenever the code is one of the known six.
	 */
	public String getErrorDesc(Context cxt) {
		if ( CONNECT_ERROR_CODE == errorCode ) {
			return cxt.getString(R.string.connect_error);
		} else if ( TIMEOUT_ERROR_CODE == errorCode ) {
			return cxt.getString(R.string.timeout_error);
		} else if ( GENERIC_ERROR_CODE == errorCode ) {
			return cxt.getString(R.string.generic_error);
		} else if ( NO_NETWORK_ERROR_CODE == errorCode ) {
			return cxt.getString(R.string.no_net_error);
		} else if ( ERROR_RETURN_OBJECT == errorCode ) {
			return cxt.getString(R.string.return_error);
		} else if ( FILE_NOT_FOUND_Exception == errorCode ) {
			return cxt.getString(R.string.not_found_error);
		}
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

}
