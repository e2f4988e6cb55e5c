/*
 * Holds one server reply: a status code, error detail, the method name of the request it answers,
 * the caller's request parameter, and the parsed body. populateFromJSONObject fills the body by
 * decoding raw bytes as UTF-8 JSON with Gson into a class the caller chooses. It implements
 * Serializable, so its object fields need serializable values for serialization to succeed.
 */
package com.pridera.model.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pridera.model.bean.ErrorDetail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String HTTP_RESPONSE = "response";

	protected int returnCode;// 状态码

	protected ErrorDetail errorDetail = null;// 错误信息

	protected String methodName = null;

	public Object objResponse = null;

	public Object requestParam = null;

	public Object getObjResponse() {
		return objResponse;
	}

	public void setObjResponse(Object objResponse) {
		this.objResponse = objResponse;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public ErrorDetail getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(ErrorDetail errorDetail) {
		this.errorDetail = errorDetail;
	}

	public Object getRequestParam() {
		return requestParam;
	}

	public void setRequestParam(Object requestParam) {
		this.requestParam = requestParam;
	}

	/**
	 * 将返回的原始数据解析为指定类型的对象
	 */
	public void populateFromJSONObject(byte[] readData, Class<?> clazz)
			throws JSONException {
		// Null data and an empty decoded string both return without touching objResponse, so any
		// earlier value stays in place.
		if (readData != null) {

			String jsonString = null;
			try {
				jsonString = new String(readData, "UTF-8");
				Log.e("get response", jsonString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(jsonString)) {
				return;

			}

			Gson gson = new Gson();
			// Gson's own parse errors are unchecked and are not caught here, so they reach the
			// caller.
			Object obj = gson.fromJson(jsonString, clazz);
			setObjResponse(obj);
		}
	}

}
