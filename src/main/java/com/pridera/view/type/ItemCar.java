/*
 * Row type for car lists; ListCarAdapter reads its delete, remind and remind-text accessors.
 */
package com.pridera.view.type;

public abstract class ItemCar extends ItemCommon
{
	public abstract boolean isDelete();	
	public abstract boolean isRemind();	
	public abstract String getRemindValue();	
}
