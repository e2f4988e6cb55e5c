package com.pridera.model.bean;

/**
 * One knowledge article as HTML content.
 */
public class KnowledgeDetailResponseBean extends BaseResponseBean {
	private String content;

	public String getContent() {
		return content;
	}
}
