/*
 * Shows one order as seven fixed rows: id, status, time, shop, service summary, receipt title and
 * message. It shows no rows when the bean is null, and the bean is set only in the constructor.
 * The shop row gets an arrow, and its view tag is an AllShopsListRespBean.Shop built from the
 * order's shop name, address and coordinates. Every other row's tag is set to null.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.OrderListResponseBean;

public class OrderTrackAdapter extends BaseAdapter {

	private OrderListResponseBean bean;
	private LayoutInflater li;
	private Context cxt;

	public OrderTrackAdapter(OrderListResponseBean bean, Context cxt) {
		this.bean = bean;
		this.li = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cxt = cxt;
	}

	@Override
	public int getCount() {
		// 7 matches cases 0 to 6 in getView.
		return bean == null ? 0 : 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		if (v == null) {
			v = li.inflate(R.layout.item_order, p, false);
		}

		TextView tv = (TextView) v.findViewById(R.id.tvName);

		// Resets the arrow and the tag on every bind, because a recycled view may come from the
		// shop row.
		tv.setCompoundDrawables(null, null, null, null);
		v.setTag(null);

		switch (position) {
		case 0:
			tv.setText(cxt.getString(R.string.order_id) + bean.getOrder_id());
			break;
		case 1:
			tv.setText(cxt.getString(R.string.order_status) + bean.getStatus());
			break;
		case 2:
			tv.setText(cxt.getString(R.string.order_time) + bean.getDay()
					+ "  " + bean.getHour());
			break;
		case 3:
			tv.setText(cxt.getString(R.string.order_title) + bean.getShop_name());
			Drawable drawable = cxt.getResources().getDrawable(
					R.drawable.navigation_next_item);
			int size = (int) cxt.getResources().getDimension(
					R.dimen.item_image_size);
			drawable.setBounds(0, 0, size, size);
			tv.setCompoundDrawables(null, null, drawable, null);

			// A new Shop is built on each bind, so code reading this row's tag gets the order's
			// shop name, address, jd and wd.
			AllShopsListRespBean.Shop shop = new AllShopsListRespBean.Shop();
			shop.setName(bean.getShop_name());
			shop.setAddress(bean.getAddress());
			shop.setJd(bean.getJd());
			shop.setWd(bean.getWd());
			v.setTag(shop);
			break;
		case 4:
			// order_detail is filled with the service count first and the price second.
			String price = String.format(cxt.getString(R.string.order_detail),
					bean.getSvc_num(), bean.getPrice());
			tv.setText(price);
			// drawable and size are declared in case 3 but share the switch scope, so here they
			// are simply assigned again.
			drawable = cxt.getResources().getDrawable(
					R.drawable.navigation_next_item);
			size = (int) cxt.getResources().getDimension(
					R.dimen.item_image_size);
			drawable.setBounds(0, 0, size, size);
			tv.setCompoundDrawables(null, null, drawable, null);
			break;
		case 5:
			tv.setText(cxt.getString(R.string.upkeep_receipt)
					+ bean.getReceipt_title());
			break;
		case 6:
			tv.setText(cxt.getString(R.string.user_leave_word)
					+ bean.getMessage());
			break;
		default:
			break;
		}

		return v;
	}
}
