/*
 * Binds shop-style list rows on top of the base row built by CommonAdapter. Each call reuses that
 * view and its CommonViewHold, stores the current item in the holder, then fills extra text views
 * based on the item's runtime type. Shops, insurance shops and stations share one pattern: a
 * shortened distance, the address, and a navigation button whose clicks go to the listener from
 * setNavClickListener. Completed-order items instead show a title with a hint, a time and a shop
 * name. Every view lookup is null-checked, so layouts without some of these ids still bind.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pridera.R;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.DoneDetailResponseBean;
import com.pridera.model.bean.OrderInsuranceShopResponseBean;
import com.pridera.model.bean.StationListRespBean;
import com.pridera.view.type.ItemCommon;

import java.lang.ref.WeakReference;

public class ListShopAdapter extends CommonAdapter {
	/**
	 * Held weakly, so the adapter does not keep the listener alive; the caller must keep its own
	 * strong reference, or get() returns null and the buttons get no listener.
	 */
	private WeakReference<View.OnClickListener> wrClickListener;

	/**
	 * Must be called before shop, insurance-shop or station rows are bound, because those rows
	 * read the listener through wrClickListener.get().
	 */
	public void setNavClickListener(View.OnClickListener clickListener) {
		wrClickListener = new WeakReference<View.OnClickListener>(
				clickListener);
	}

	public ListShopAdapter(Activity act, int type) {
		super(act, type);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		CommonViewHold hold = (CommonViewHold) v.getTag();
		ItemCommon data = getItem(position);
		// The holder's entry under key -2 is cleared and then set to this row's item; both calls
		// must use the same key.
		hold.viewList.remove(-2);
		hold.indexObject(-2, data);

		// Shop rows pass the distance through dealDistance, so "2.6" is shown as "2" followed by
		// the km2 string.
		if ((data != null) && (data instanceof AllShopsListRespBean.Shop)) {
			AllShopsListRespBean.Shop shop = (AllShopsListRespBean.Shop) data;
			if (hold.findTextView(v, R.id.tvDistance) != null) {
				hold.findTextView(v, R.id.tvDistance).setText(
						dealDistance(shop.getDistance()));
				hold.findTextView(v, R.id.tvDistance)
						.setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvSub) != null) {
				hold.findTextView(v, R.id.tvSub).setText(shop.getAddress());
				hold.findTextView(v, R.id.tvSub).setVisibility(View.VISIBLE);
			}

		}
		// The navigation button is hidden first for every row, because a recycled view may come
		// from a row that showed it; only the three shop-like types below show it again.
		if (hold.findTextView(v, R.id.tvFlash) != null) {
			hold.findTextView(v, R.id.tvFlash).setVisibility(View.GONE);
		}
		if ((data != null) && (data instanceof AllShopsListRespBean.Shop)) {
			if (hold.findTextView(v, R.id.tvFlash) != null) {
				// The holder becomes the button's tag, so the shared listener gets the row's
				// holder from the clicked view.
				hold.findTextView(v, R.id.tvFlash).setTag(hold);
				hold.findTextView(v, R.id.tvFlash).setVisibility(View.VISIBLE);
				hold.findTextView(v, R.id.tvFlash).setOnClickListener(
						wrClickListener.get());
			}
		}

		// Insurance shops and stations below fill the same three views exactly as Shop rows do.
		if ((data != null) && (data instanceof OrderInsuranceShopResponseBean.InsShops)) {
			OrderInsuranceShopResponseBean.InsShops shop = (OrderInsuranceShopResponseBean.InsShops) data;
			if (hold.findTextView(v, R.id.tvDistance) != null) {
				hold.findTextView(v, R.id.tvDistance).setText(
						dealDistance(shop.getDistance()));
				hold.findTextView(v, R.id.tvDistance)
						.setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvSub) != null) {
				hold.findTextView(v, R.id.tvSub).setText(shop.getAddress());
				hold.findTextView(v, R.id.tvSub).setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvFlash) != null) {
				hold.findTextView(v, R.id.tvFlash).setTag(hold);
				hold.findTextView(v, R.id.tvFlash).setVisibility(View.VISIBLE);
				hold.findTextView(v, R.id.tvFlash).setOnClickListener(
						wrClickListener.get());
			}
		}

		if ((data != null) && (data instanceof StationListRespBean.Station)) {
			StationListRespBean.Station shop = (StationListRespBean.Station) data;
			if (hold.findTextView(v, R.id.tvDistance) != null) {
				hold.findTextView(v, R.id.tvDistance)
						.setText(dealDistance(shop.getDistance()));
				hold.findTextView(v, R.id.tvDistance)
						.setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvSub) != null) {
				hold.findTextView(v, R.id.tvSub).setText(shop.getAddress());
				hold.findTextView(v, R.id.tvSub).setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvFlash) != null) {
				hold.findTextView(v, R.id.tvFlash).setTag(hold);
				hold.findTextView(v, R.id.tvFlash).setVisibility(View.VISIBLE);
				hold.findTextView(v, R.id.tvFlash).setOnClickListener(
						wrClickListener.get());
			}
		}

		if ((data != null) && (data instanceof DoneDetailResponseBean.DoneItem)) {
			DoneDetailResponseBean.DoneItem di = (DoneDetailResponseBean.DoneItem) data;

			if (hold.findTextView(v, R.id.tvHead) != null) {
				// Type 120 appends the server_done_hint string and 121 appends the wash_done_hint
				// string; for any other type the header text is not set here, but the view is
				// still made visible.
				if (120 == di.type) {
					hold.findTextView(v, R.id.tvHead).setText(
							di.getTitle() + wrActivity.get().getString(
									R.string.server_done_hint));
				} else if (121 == di.type) {
					hold.findTextView(v, R.id.tvHead).setText(
							di.getTitle() + wrActivity.get().getString(R.string.wash_done_hint));
				}
				hold.findTextView(v, R.id.tvHead).setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvTime) != null) {
				hold.findTextView(v, R.id.tvTime).setText(di.getDone_time());
				hold.findTextView(v, R.id.tvTime).setVisibility(View.VISIBLE);
			}
			if (hold.findTextView(v, R.id.tvAddress) != null) {
				hold.findTextView(v, R.id.tvAddress).setText(di.getShop_name());
				hold.findTextView(v, R.id.tvAddress).setVisibility(
						View.VISIBLE);
			}
		}

		return v;
	}

	/**
	 * Cuts the number at the first dot and appends the km2 unit, so "12.48" gives "12" plus the
	 * unit. dis must not be null, because indexOf is called on it directly.
	 */
	private String dealDistance(String dis) {
		String distance = dis;
		int x = distance.indexOf(".");
		// Requiring x > 0 means a value like ".5" keeps its text, since its dot is at index 0.
		if (x > 0) {
			distance = distance.substring(0, x);
		}
		return distance + wrActivity.get().getString(R.string.km2);
	}

}
