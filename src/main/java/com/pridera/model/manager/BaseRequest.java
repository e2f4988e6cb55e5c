/*
 * Carries everything one HTTP request needs: the target URL, a method name, header parameters, a
 * callback object and a body object. toJSONString turns that body into the JSON text that is sent.
 */
package com.pridera.model.manager;

import com.google.gson.Gson;

import java.util.Hashtable;

public class BaseRequest {
	/**
	 * The fields are public, so code may set them directly without going through the setters.
	 */
	public String url = null;
	public String methodName = null;//方法名，下面请求响应中均要通过它找到相应请求方法
	public Hashtable<String, String> headerParams = null;//请求头部参数
	public Object callbackParam = null;//回调参数
	public Object requestBean = null;//请求主体

	public Object getRequestBean() {
		return requestBean;
	}
	/**
	 * 设置请求对象，内容根据此对象生成
	 * @param requestBean
	 */
	public void setRequestBean(Object requestBean) {
		this.requestBean = requestBean;
	}
	public Hashtable<String, String> getHeaderParams() {
		return headerParams;
	}
	/**
	 * 设置头部参数，内容会添加到http请求发送的头部
	 * @param headerParams
	 */
	public void setHeaderParams(Hashtable<String, String> headerParams) {
		this.headerParams = headerParams;
	}
	public String getMethodName() {
		return methodName;
	}
	/**
	 * 设置方法名，请求响应中通过它找到相应请求方法
	 * @param requestMethodName
	 */
	public void setMethodName(String requestMethodName) {
		this.methodName = requestMethodName;
	}
	/**
	 * 设置方法名和回调参数
	 * 根据方法名在响应中找到对应请求功能，回调参数返回到响应中
	 * @param requestMethodName
	 * @param callbackParam
	 */
	public void setMethodName(String requestMethodName, Object callbackParam) {
		this.methodName = requestMethodName;
		setCallbackParam(callbackParam);
	}
	/**
	 * 设置回调参数，这个对象会返回到响应中
	 * @param callbackParam
	 */
	public void setCallbackParam(Object callbackParam) {
		this.callbackParam = callbackParam;
	}
	public Object getCallbackParam() {
		return callbackParam;
	}

	public String getUrl() {
		return url;
	}
	/**
	 * 设置请求的地址
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Returns the Gson form of getRequestBean(). A null body gives Gson's "null" text, and only an
	 * exception thrown by Gson leaves the "{}" default.
	 */
	public String toJSONString(){
		Gson gson = new Gson();
		String contentString = "{}";
		// 序列化失败时返回空对象
		try {
			contentString = gson.toJson(getRequestBean());		
		} catch (Exception e) {

		}
	
		return contentString;
	}
	
}
