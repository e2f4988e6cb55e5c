/*
 * Each item keeps its id for the detail request and returns its title through the ItemCommon
 * getTitle override, so generic list rows can show it.
 */
package com.pridera.model.bean;

import com.pridera.view.type.ItemCommon;

import java.util.ArrayList;

/**
 * List of knowledge articles, each shown by its title.
 */
public class KnowledgeResponseBean extends BaseResponseBean {
	private ArrayList<KnowledgeItem> lists;

	public ArrayList<KnowledgeItem> getLists() {
		return lists;
	}

	public static class KnowledgeItem extends ItemCommon {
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
