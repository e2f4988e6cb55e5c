/*
 * Holds a brand list response: a count string and a list of groups. Each group holds a group name
 * and its CarData entries, and each entry has a brand picture and a brand name. All members are
 * plain getters and setters, so each list comes back as stored, or null if it was never set.
 */
package com.pridera.model.bean;

import java.util.ArrayList;

public class BrandResponseBean extends BaseResponseBean
{
	/**
	 * The count is stored as a string, and no code here checks it against the list size.
	 */
	private String num;
	private ArrayList<BrandItem> list;

	public String getNum()
	{
		return num;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	public ArrayList<BrandItem> getList()
	{
		return list;
	}

	public void setList(ArrayList<BrandItem> list)
	{
		this.list = list;
	}

	/**
	 * 品牌分组
	 */
	public static class BrandItem
	{
		/**
		 * Field names keep underscores while the accessors use camel case, for example
		 * getGroupName for group_name.
		 */
		private ArrayList<CarData> data;
		private String group_name;

		public ArrayList<CarData> getData()
		{
			return data;
		}

		public void setData(ArrayList<CarData> data)
		{
			this.data = data;
		}

		public String getGroupName()
		{
			return group_name;
		}

		public void setGroupName(String group_name)
		{
			this.group_name = group_name;
		}
	}

	/**
	 * 汽车品牌
	 */
	public static class CarData
	{
		private String brand_pic;
		private String brand_name;

		public String getBrandPic()
		{
			return brand_pic;
		}

		public void setBrandPic(String brand_pic)
		{
			this.brand_pic = brand_pic;
		}

		public String getBrandName()
		{
			return brand_name;
		}

		public void setBrandName(String brand_name)
		{
			this.brand_name = brand_name;
		}
	}
}
