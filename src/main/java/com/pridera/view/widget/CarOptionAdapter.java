/*
 * Grid adapter for the home-screen options, one cell per string in the car_option array resource.
 * Each cell is an item_car_grid_option view with a name and an icon. The icon is picked by
 * position alone, so the array's order must match the drawables chosen in getView.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页选项显示
 * 1,洗车
 * 2,保养
 * 3,违章
 * 4,车险
 * 5,车检
 */
public class CarOptionAdapter extends BaseAdapter
{

	private ArrayList<String> itemList = new ArrayList<String>();

	private WeakReference<LayoutInflater> wrLayoutInflater;

	public CarOptionAdapter(Context cxt)
	{
		// The strings are copied into itemList once here, so getCount equals the array's length
		// for the adapter's whole lifetime.
		String[] options = cxt.getResources().getStringArray(R.array.car_option);
		itemList.addAll(Arrays.asList(options));

		if (cxt != null)
		{
			LayoutInflater li = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.wrLayoutInflater = new WeakReference<LayoutInflater>(li);
		}
	}

	@Override
	public int getCount()
	{
		return itemList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// No item object is exposed. Callers identify a cell by its position, which getItemId also
		// returns.
		return null;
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
		if (null == convertView)
		{
			convertView = wrLayoutInflater.get().inflate(R.layout.item_car_grid_option, parent, false);
			hold = new CommonViewHold();
			hold.findTextView(convertView, R.id.tvName);
			hold.findImageView(convertView, R.id.ivImage);

			convertView.setTag(hold);
		} else
		{
			hold = (CommonViewHold) convertView.getTag();
		}

		// Stores the position under key -1 in the cell's holder.
		hold.indexObject(-1,position);

		TextView tvOption = (TextView) hold.findTextView(convertView, R.id.tvName);
		tvOption.setText(itemList.get(position));

		// Positions 0 to 4 map to the wash, server, violation, insurance and check icons; position
		// 5 shows no icon.
		if(0 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageResource(R.drawable.wash);
		}else if(1 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageResource(R.drawable.server);
		}else if(2 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageResource(R.drawable.violation);
		}else if(3 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageResource(R.drawable.insurance);
		}else if(4 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageResource(R.drawable.check);
		}else if(5 == position)
		{
			hold.findImageView(convertView, R.id.ivImage).setImageDrawable(null);
		}

		return convertView;
	}

}
