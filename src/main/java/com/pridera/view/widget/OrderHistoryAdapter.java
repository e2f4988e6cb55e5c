/*
 * Lists past orders, one row per history item, showing the order id after a localized prefix, the
 * day, the service count, the car name and the shop name. update swaps in a new list and refreshes
 * the view. Rows reuse their ViewHold through the view tag, and the holder also keeps the row's
 * position and order id for code that reads that tag.
 */
package com.pridera.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.OrderHistoryResponseBean;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {

	private LayoutInflater li;

	private ArrayList<OrderHistoryResponseBean.HistoryItem> list;
	/**
	 * Prefix from R.string.order_id, read once in the constructor and placed before every order
	 * id.
	 */
	private String caridhead;

	public OrderHistoryAdapter(Context cxt) {
		this.li = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = new ArrayList<OrderHistoryResponseBean.HistoryItem>();
		this.caridhead = cxt.getString(R.string.order_id);
	}

	public void update(ArrayList<OrderHistoryResponseBean.HistoryItem> list) {
		// A null list is ignored and the current rows stay; otherwise the given list object itself
		// becomes the backing list.
		if (list != null) {
			this.list = list;
			super.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; a row's order id is reached through its ViewHold tag instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {

		ViewHold vh = null;

		if (v == null) {
			vh = new ViewHold();
			v = li.inflate(R.layout.item_car_history, p, false);
			vh.tvOrderId = (TextView) v.findViewById(R.id.tvOrderId);
			vh.tvDate = (TextView) v.findViewById(R.id.tvDate);
			vh.tvOrderCharge = (TextView) v.findViewById(R.id.tvOrderCharge);
			vh.tvCarName = (TextView) v.findViewById(R.id.tvCarName);
			vh.tvCarShop = (TextView) v.findViewById(R.id.tvCarShop);

			v.setTag(vh);
		} else {
			vh = (ViewHold) v.getTag();
		}

		// position and orderId are reset on every bind because a recycled view keeps the holder of
		// the row it showed before.
		vh.position = position;
		OrderHistoryResponseBean.HistoryItem item = list.get(position);
		vh.orderId = item.getOrderId();
		vh.tvOrderId.setText(caridhead + item.getOrderId());
		vh.tvDate.setText(item.getDay());
		vh.tvOrderCharge.setText(item.getSvcNum());
		vh.tvCarName.setText(item.getCarName());
		vh.tvCarShop.setText(item.getShopName());

		return v;
	}

	public class ViewHold {
		public String orderId;
		TextView tvDate, tvOrderId, tvOrderCharge, tvCarName, tvCarShop;
		int position;

	}
}
