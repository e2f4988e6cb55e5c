package com.pridera.model.bean;

/**
 * One news article: its HTML content and the page, title, description and picture it is shared with.
 */
public class NewsDetailResponseBean extends BaseResponseBean {
	private String content;
	private String wxShareUrl;
	private String wxShareTitle;
	private String wxDescription;
	private String wxSharePic;

	public String getContent() {
		return content;
	}

	public String getWxShareUrl() {
		return wxShareUrl;
	}

	public String getWxShareTitle() {
		return wxShareTitle;
	}

	public String getWxDescription() {
		return wxDescription;
	}

	public String getWxSharePic() {
		return wxSharePic;
	}
}
