package com.pridera.model.bean;

import java.util.ArrayList;

/**
 * Banners of the main screen; each item names the news it opens and the path of its image.
 */
public class BannerResponseBean extends BaseResponseBean {
	private ArrayList<BannerItem> lists;

	public ArrayList<BannerItem> getLists() {
		return lists;
	}

	public static class BannerItem {
		private String news_id;
		private String url;

		public String getNewsId() {
			return news_id;
		}

		public String getUrl() {
			return url;
		}
	}
}
