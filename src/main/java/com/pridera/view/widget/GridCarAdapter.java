/*
 * Grid adapter that shows each Car as a square image with its name below, using a layout inflater
 * and a MyGridView, both held weakly. The image size comes from the width passed to the
 * constructor. Images come from a drawable, or for real cars with a URL, from Universal Image
 * Loader. Binding is skipped while the grid's getOnMeasure returns true.
 */
package com.pridera.view.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.UserCarResponseBean.Car;
import com.pridera.utils.ImageHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridCarAdapter extends BaseAdapter
{
	private WeakReference<LayoutInflater> wrLayoutInflater;
	private List<Car> carList;

	private int screenWidth = 0;
	private WeakReference<MyGridView> srMyGridView;

	public GridCarAdapter(LayoutInflater inflater, ArrayList<Car> carList2, int width, MyGridView myGridView)
	{
		// A null list becomes an empty one, so getCount never sees null. updateInfo likewise
		// ignores a null list and keeps the current one.
		if (carList2 != null)
		{
			this.carList = carList2;
		} else
		{
			this.carList = new ArrayList<Car>();
		}

		this.srMyGridView = new WeakReference<MyGridView>(myGridView);
		this.wrLayoutInflater = new WeakReference<LayoutInflater>(inflater);
		this.screenWidth = width;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	public void updateInfo(List<Car> clist)
	{
		if (clist != null)
		{
			carList = clist;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return carList.size();
	}

	@Override
	public Object getItem(int position)
	{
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
			hold = new CommonViewHold();
			convertView = wrLayoutInflater.get().inflate(R.layout.item_car_grid, parent, false);
			hold.findImageView(convertView, R.id.ivCarImage);
			// 汽车图片尺寸设定
			RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) hold.findImageView(convertView, R.id.ivCarImage)
					.getLayoutParams();
			// Two equal columns share the width less 20 pixels: a width of 720 gives (720 − 20) /
			// 2 = 350 for both height and width. This runs only on inflation, because recycled
			// views keep their layout params.
			para.height = (screenWidth - 20) / 2;
			para.width = (screenWidth - 20) / 2;
			hold.findImageView(convertView, R.id.ivCarImage).setLayoutParams(para);
			hold.findTextView(convertView, R.id.tvCarName);

			convertView.setTag(hold);
		} else
		{
			hold = (CommonViewHold) convertView.getTag();
		}

		// When getOnMeasure returns true, the view is returned with its earlier contents
		// untouched.
		if (!srMyGridView.get().getOnMeasure())
		{
			Car car = carList.get(position);
			// Keys -1 and -2 attach the position and the Car to the row's holder.
			hold.indexObject(-1, position);
			hold.indexObject(-2, car);

			TextView tvCarName = (TextView) hold.findTextView(convertView, R.id.tvCarName);
			tvCarName.setText(car.getCarName());
			// Car ids "-1" and "-2" are markers, not real cars: the first gets the add-car
			// drawable, the second an empty image.
			if ("-1".equals(car.getCarId()))
			{
				hold.findImageView(convertView, R.id.ivCarImage).setImageResource(R.drawable.add_new_car);
			} else if ("-2".equals(car.getCarId()))
			{
				hold.findImageView(convertView, R.id.ivCarImage).setImageDrawable(null);
			} else
			{
				if (!TextUtils.isEmpty(car.getCarUrl()))
				{
					// The URL passes through ImageHelper.delPoint and is appended to a fixed base
					// address before loading.
					String url = ImageHelper.delPoint(car.getCarUrl());
					ImageLoader.getInstance().displayImage("http://tst.carapp.example/wasi_v2" +url,
							hold.findImageView(convertView, R.id.ivCarImage), ImageHelper.getCarOptions());
				} else
				{
					// 没有图片时加载默认图片
					hold.findImageView(convertView, R.id.ivCarImage).setImageResource(R.drawable.car_default);
				}
			}
		}
		return convertView;
	}
}
