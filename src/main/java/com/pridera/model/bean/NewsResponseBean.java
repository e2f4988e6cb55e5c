/*
 * Each item keeps its id for the detail request and returns its title through the ItemCommon
 * getTitle override, so generic rows can list it.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.util.ArrayList;

/**
 * List of news articles, each shown by its title.
 */
public class NewsResponseBean extends BaseResponseBean {
	private ArrayList<NewsItem> lists;

	public ArrayList<NewsItem> getLists() {
		return lists;
	}

	public static class NewsItem extends ItemCommon {
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		@Override
		public String getTitle() {
			return title;
		}
	}
}
