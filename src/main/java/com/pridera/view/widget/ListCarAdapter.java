/*
 * Extends CommonAdapter for car rows. After the base class binds the title, subtitle and flags,
 * items that are ItemCar also set tvHint and tvDel. The constructor's second argument is passed on
 * as the row layout id.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pridera.R;
import com.pridera.view.type.ItemCar;
import com.pridera.view.type.ItemCommon;

public class ListCarAdapter extends CommonAdapter
{

	public ListCarAdapter(Activity act, int type)
	{
		super(act,type);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);

		// The tag is the CommonViewHold set by CommonAdapter.getView, so its view cache serves
		// these lookups too.
		CommonViewHold hold = (CommonViewHold) view.getTag();
		ItemCommon item = getItem(position);
		if (null != item && item instanceof ItemCar)
		{
			ItemCar carItem = (ItemCar) item;

			if(hold.findTextView(view, R.id.tvHint)!= null)
			{
				// A reminder shows its text in tvHint; otherwise tvHint is hidden.
				if(carItem.isRemind())
				{
					hold.findTextView(view, R.id.tvHint).setText(carItem.getRemindValue());
					hold.findTextView(view, R.id.tvHint).setVisibility(View.VISIBLE);
				}else
				{
					hold.findTextView(view, R.id.tvHint).setVisibility(View.GONE);
				}
				
			}
			
			if(hold.findView(view, R.id.tvDel)!= null)
					{
				if(carItem.isDelete())
				{
					hold.findView(view, R.id.tvDel).setVisibility(View.VISIBLE);
				}else
				{
				hold.findView(view, R.id.tvDel).setVisibility(View.GONE);	
				}
				}
			
		}
		return view;
	}
}
