/*
 * Carries an advertisement description: a show flag, picture, link, title, the wxShare* fields,
 * wxDescription and a local picture path. Every method is a plain getter or setter with no logic,
 * so values come back exactly as stored.
 */
package com.pridera.model.bean;

import java.io.Serializable;

public class AdvertisementResponseBean extends BaseResponseBean implements Serializable
{
	/**
	 * The fixed value keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is held as an int, and isShow_ad returns an int rather than a boolean, so callers
	 * compare it to a number.
	 */
	private int show_ad;
	private String pic;
	private String url;
	private String title;
	private String wxShareUrl;
	private String wxSharePic;
	private String wxShareTitle;
	private String wxDescription;
	private String localPicPath;

	public int isShow_ad()
	{
		return show_ad;
	}

	public void setShow_ad(int show_ad)
	{
		this.show_ad = show_ad;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getPic()
	{
		return pic;
	}

	public void setPic(String pic)
	{
		this.pic = pic;
	}

	public String getLocalPicPath()
	{
		return localPicPath;
	}

	public void setLocalPicPath(String localPicPath)
	{
		this.localPicPath = localPicPath;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getWxShareUrl()
	{
		return wxShareUrl;
	}

	public void setWxShareUrl(String wxShareUrl)
	{
		this.wxShareUrl = wxShareUrl;
	}

	public String getWxSharePic()
	{
		return wxSharePic;
	}

	public void setWxSharePic(String wxSharePic)
	{
		this.wxSharePic = wxSharePic;
	}

	public String getWxShareTitle()
	{
		return wxShareTitle;
	}

	public void setWxShareTitle(String wxShareTitle)
	{
		this.wxShareTitle = wxShareTitle;
	}

	public String getWxDescription()
	{
		return wxDescription;
	}

	public void setWxDescription(String wxDescription)
	{
		this.wxDescription = wxDescription;
	}
}
