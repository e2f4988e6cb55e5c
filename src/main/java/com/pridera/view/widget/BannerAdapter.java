/*
 * Pager adapter that builds one stretched ImageView per banner item and opens a WebActivity for
 * that item's news id when it is tapped. setData must run before any page is built, because it
 * supplies both the list and the Context used to create the views and start the activity. Until
 * then getCount reports zero pages.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.model.bean.BannerResponseBean;
import com.pridera.utils.ImageHelper;
import com.pridera.view.WebActivity;

import java.util.List;

/**
 * One page a banner: its picture, and a tap opens its news article.
 */
public class BannerAdapter extends PagerAdapter {
	private Context context;
	private List<BannerResponseBean.BannerItem> items;

	public void setData(Context context, List<BannerResponseBean.BannerItem> items) {
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView itself, as returned by instantiateItem, so an
		// identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final BannerResponseBean.BannerItem item = items.get(position);
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// The item's url, after ImageHelper.delPoint, is appended to a fixed host prefix.
		ImageLoader.getInstance().displayImage("http://tst.banner.example/wasi_v2" + ImageHelper.delPoint(item.getUrl()), iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("id", item.getNewsId());
				intent.putExtra("title", context.getString(R.string.news));
				context.startActivity(intent);
			}
		});
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Undoes the addView done in instantiateItem.
		container.removeView((View) object);
	}
}
