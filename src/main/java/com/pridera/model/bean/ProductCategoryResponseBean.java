/*
 * Two-level mall category reply: a parent list, an active_category value and second-level entries.
 * Only the second-level entries carry a picture.
 */
package com.pridera.model.bean;

import java.util.List;

/**
 * @des商城-分类(父类别及当前父类别的二级分类)-响应输出实体
 */
public class ProductCategoryResponseBean extends BaseResponseBean {
	/**
	 * Any list may be null when the reply omits it; the getters hand out the list itself, so
	 * changes to it reach this bean.
	 */
	private List<ParentCategory> category;
	private String active_category;
	private List<SubCategory> subcategory;

	public List<ParentCategory> getCategory() {
		return category;
	}

	public String getActive_category() {
		return active_category;
	}

	public List<SubCategory> getSubcategory() {
		return subcategory;
	}

	/**
	 * 父类别
	 */
	public static class ParentCategory {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * 二级分类
	 */
	public static class SubCategory {
		private String id;
		private String name;
		private String pic;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}
	}
}
