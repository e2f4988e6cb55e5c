package com.pridera.view.type;

/**
 * 一组单选Item，用于ListView 中点击选中效果
 */
public abstract class ItemSelect extends ItemCommon
{

	/**
	 * 是否选中状态
	 */
	public abstract boolean isSelect();
}
