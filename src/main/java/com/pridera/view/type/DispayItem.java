/*
 * Concrete list row holding a title, a value returned as getSub, a hint flag and a flash code with
 * an optional click listener. CommonAdapter reads these when binding a row. The listener is held
 * weakly, so it works only while the caller keeps its own reference.
 */
package com.pridera.view.type;

import android.view.View;

import java.lang.ref.WeakReference;

public class DispayItem extends ItemCommon
{
	
	private String mValue = "";
	private String mTitle;
	
	private boolean hint = false;
	private WeakReference<View.OnClickListener> wrListener;
	
	private int flashType = 0;
	
	public DispayItem(String s,String v)
	{
		mTitle = s;
		mValue = v;
	} 
	
	public DispayItem(String s)
	{
		this(s,"");
	}

	@Override
	public String getTitle()
	{
		return mTitle;
	}
	
	public void setTitle(String t)
	{
		// Appending to a StringBuilder turns a null argument into the text "null" instead of
		// storing null.
		mTitle = new StringBuilder().append(t).toString();
	}

	@Override
	public String getSub()
	{
		return mValue;
	}

	public void setValue(String v)
	{
		this.mValue = v;
	}

	
	@Override
	public int getFlashType()
	{
		return this.flashType;
	}
	
	@Override
	public boolean isHint()
	{
		return hint;
	}
	
	public void setHint(boolean hint) 
	{
		this.hint = hint;
	}
	
	public void setFlash(int tag,View.OnClickListener listener)
	{
		this.flashType = tag;
		// A null listener leaves any earlier weak reference in place and changes only the flash
		// code.
		if(null != listener)
		{
			wrListener = new WeakReference<View.OnClickListener>(listener);
		}
	}

	public WeakReference<View.OnClickListener> getWrListener()
	{
		return wrListener;
	}
}
