/*
 * Adapter for a Gallery that shows one image per stored url, loaded through the shared ImageLoader
 * with ImageHelper's options. Callers swap the contents with clearAll, then addAll. Neither method
 * calls notifyDataSetChanged.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture gallery: one image filling the gallery for each url.
 */
public class MyGalleryAdapter extends BaseAdapter {
	private final Context context;
	private final Gallery gallery;
	private final List<String> urls = new ArrayList<String>();

	public MyGalleryAdapter(Context context, Gallery gallery) {
		this.context = context;
		this.gallery = gallery;
	}

	public void clearAll() {
		urls.clear();
	}

	public void addAll(List<String> list) {
		urls.addAll(list);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is. Only a new view gets its scale type and size, with
		// the height copied from the gallery's layout height at that moment.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					gallery.getLayoutParams().height));
		}
		// This runs for recycled views too, so a reused view shows the url of its new position.
		ImageLoader.getInstance().displayImage(urls.get(position), iv, ImageHelper.getImageOptions());
		return iv;
	}
}
