/*
 * Supplies the pieces of a multipart/form-data body for uploading an image found at path. The
 * constructor registers the HTTP headers, including the boundary, and the getters return the
 * opening delimiter, a file name built from the phone, a line break and the closing delimiter.
 */
package com.pridera.model.bean;

import android.text.TextUtils;

import java.util.Hashtable;

public class UpdateImageRequestBean extends BaseRequestBean {
	private String path = "";

	/**
	 * These three constants build every delimiter, so changing boundary changes the header and the
	 * body markers together, which the multipart format requires to match.
	 */
	public static final String twoHyphens = "--";
	public static final String boundary = "*****";
	public static final String end = "\r\n";

	public UpdateImageRequestBean(String path) {
		super();
		if(!TextUtils.isEmpty(path)) this.path = path;
		
		Hashtable<String, String> head = new Hashtable<String, String>();
		head.put("Connection", "Keep-Alive");
		head.put("Charset", "UTF-8");
		head.put("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
		setHeaderParams(head);

	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Returns the opening delimiter line "--*****" followed by CRLF.
	 */
	public String getHead() {
		StringBuilder sb = new StringBuilder();
		sb.append(twoHyphens);
		sb.append(boundary).append(end);
		return sb.toString();
	}
	
	/**
	 * The name is the inherited phone plus ".jpg", e.g. a phone of 123 gives "123.jpg".
	 */
	public String getFileName() {
		StringBuilder sb = new StringBuilder();
		sb.append(getPhone());
		sb.append(".jpg");
		return sb.toString();
	}
	
	public String getEnd() {
		StringBuilder sb = new StringBuilder();
		sb.append(end);
		return sb.toString();
	}
	
	/**
	 * The closing delimiter adds "--" after the boundary as well, giving "--*****--" and CRLF,
	 * which ends the multipart body.
	 */
	public String getFinish() {
		StringBuilder sb = new StringBuilder();
		sb.append(twoHyphens);
		sb.append(boundary);
		sb.append(twoHyphens);
		sb.append(end);
		return sb.toString();
	}

}
