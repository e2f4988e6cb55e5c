/*
 * Callback with one no-argument method, getData, for reloading a screen's data.
 */
package com.pridera.view.type;

/**
 * 界面数据刷新接口
 */
public interface FlashData
{
	public void getData();
}
