package com.pridera.view.type;

/**
 * 一组单选选项，用于包装按钮的点击状态
 */
public abstract class ItemCommand extends ItemSelect
{
	/**
	 * 是否没有勾选
	 */
	public abstract boolean isCommand();
}
