/*
 * Contract a list row gives the adapters: title, subtitle, enabled flag, hint flag and flash code.
 */
package com.pridera.view.type;

public interface InterfaceCommonType
{
	
	public String getTitle();
	
	public String getSub();
	
	public boolean isEnable();
	
	public boolean isHint();
	
	public int getFlashType();
	
}
