/*
 * Base row type with defaults for InterfaceCommonType: no subtitle, enabled, no hint and
 * Flash_Non. Subclasses must still supply getTitle.
 */
package com.pridera.view.type;

/**
 * 公用的ListView显示项
 */
public abstract class ItemCommon implements InterfaceCommonType
{

	@Override
	public String getSub()
	{
		return null;
	}
	
	@Override
	public boolean isEnable()
	{
		return true;
	}
	
	@Override
	public boolean isHint()
	{
		return false;
	}
	
	@Override
	public int getFlashType()
	{
		return Flash_Non;
	}

	public static final  int Flash_Non = 0;
	/**
	 * Flash_Info is the only code CommonAdapter acts on; it shows tvFlash.
	 */
	public static final  int Flash_Info = 1;
	public static final  int Flash_Shop= 2;
	public static final  int Flash_Station= 3;
	public static final  int Flash_Server= 4;
	public static final  int Insurance_Item= 5;
}
