/*
 * Binds a list of ItemCommon rows into a row layout: the title goes into tvHead, and tvSub, ivHint
 * and tvFlash are filled when the layout has them. update swaps the list reference and notifies
 * the view; the two-argument form can also switch layouts. Each row's tag is a CommonViewHold that
 * caches looked-up views, and a second tag keyed by the layout id records which layout the row
 * came from. The Activity is held weakly and is dereferenced in getView for its inflater and
 * resources.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.view.type.DispayItem;
import com.pridera.view.type.ItemCommon;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ListView逻辑实现
 */
public class CommonAdapter extends BaseAdapter
{
	protected WeakReference<Activity> wrActivity;
	/**
	 * Held by reference, not copied. getCount treats null as empty, but getItem and getView index
	 * the list directly and expect it to be non-null.
	 */
	protected List<? extends ItemCommon> infoList;
	private int mResLayoutId = R.layout.item_title;

	public CommonAdapter(Activity act,int id)
	{
		mResLayoutId = id;

		wrActivity = new WeakReference<Activity>(act);
	}

	public void update(List<? extends ItemCommon> alist)
	{
		infoList = alist;

		notifyDataSetChanged();
	}
	
	public void update(List<? extends ItemCommon> alist,int id)
	{
		mResLayoutId = id;
		infoList = alist;

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return infoList == null ? 0 : infoList.size();
	}

	@Override
	public ItemCommon getItem(int position)
	{
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CommonViewHold hold;
		// A row is reused only if it carries a tag under the current layout id. After update(list,
		// id) switches layouts, rows inflated from the earlier layout lack that key and are
		// inflated again.
		if (null == convertView || convertView.getTag(mResLayoutId) == null)
		{
			hold = new CommonViewHold();
			LayoutInflater li = wrActivity.get().getLayoutInflater();
			if (null != li)
			{
				convertView = li.inflate(mResLayoutId, parent, false);
				convertView.setTag(mResLayoutId, Integer.valueOf(mResLayoutId));

				hold.findTextView(convertView, R.id.tvHead);
				hold.findTextView(convertView, R.id.tvSub);

				convertView.setTag(hold);
			}
		} else
		{
			hold = (CommonViewHold) convertView.getTag();
		}
		// Key -1 holds this bind's position: a recycled row drops the one it was first bound to,
		// since CommonViewHold.indexObject keeps an existing entry.
		hold.viewList.remove(-1);
		hold.indexObject(-1, position);

		TextView head = (TextView) hold.findTextView(convertView, R.id.tvHead);
		head.setText(infoList.get(position).getTitle());

		// The holder caches each lookup, so repeated findTextView calls for the same id here cost
		// one findViewById per row.
		if (hold.findTextView(convertView, R.id.tvSub) != null) // 布局中可能没有tvSub
		{
			TextView money = (TextView) hold.findTextView(convertView, R.id.tvSub);
			money.setText(infoList.get(position).getSub());
		} 
		
		// Enabled rows get the selector background and disabled rows a flat colour, so each bind
		// resets the background a recycled row had.
		if(infoList.get(position).isEnable())
		{
			convertView.setBackgroundResource(R.drawable.white_orange_button_selector);
		}else
		{
			int color = wrActivity.get().getResources().getColor(R.color.disable_color);
			convertView.setBackgroundColor(color);
		}
		// ivHint and tvFlash are optional in the layout; when the holder cannot find them, these
		// steps are skipped.
		if(hold.findImageView(convertView, R.id.ivHint)!= null)
		{
			if(infoList.get(position).isHint())
			{
				hold.findImageView(convertView, R.id.ivHint).setVisibility(View.VISIBLE);
			}else
			{
				hold.findImageView(convertView, R.id.ivHint).setVisibility(View.GONE);
			}
		}

		if(hold.findTextView(convertView, R.id.tvFlash) != null)
		{
			// Only Flash_Info shows tvFlash. Its click handler comes from a DispayItem whose weak
			// listener is still alive; otherwise the listener is cleared here.
			if(ItemCommon.Flash_Info == infoList.get(position).getFlashType())
			{
				hold.findTextView(convertView, R.id.tvFlash).setVisibility(View.VISIBLE);
				hold.findTextView(convertView, R.id.tvFlash).setOnClickListener(null);
				ItemCommon ic = infoList.get(position);
				if(ic instanceof DispayItem )
				{
					DispayItem id = (DispayItem) ic;
					if(id.getWrListener() !=null &&id.getWrListener().get() != null)
					{
						hold.findTextView(convertView, R.id.tvFlash).setOnClickListener(id.getWrListener().get());
					}
				}
			}else
			{
				hold.findTextView(convertView, R.id.tvFlash).setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
