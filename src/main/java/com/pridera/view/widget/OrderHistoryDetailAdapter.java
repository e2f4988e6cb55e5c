/*
 * Shows one past order at three levels chosen by state. State 1 is an eight-row summary, state 2
 * lists the service items, and state 3 shows name, price and description of the item picked by
 * fatherId. update loads the order and returns to the summary. setState moves between levels, and
 * every change refreshes the list. getCount gives no rows until an order is loaded. ViewHold marks
 * rows that lead one level deeper so code reading the row tag can react.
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
import com.pridera.model.bean.OrderHistoryDetailResponseBean;

import java.util.ArrayList;

public class OrderHistoryDetailAdapter extends BaseAdapter {

	private LayoutInflater li;

	private OrderHistoryDetailResponseBean bean;
	/**
	 * 1 is the summary, 2 the service list and 3 one item's details; 0 shows nothing.
	 */
	private int state;
	/**
	 * Index into the service list of the item shown in state 3, set through setState's second
	 * argument.
	 */
	private int fatherId;
	private String order_id;
	private Context cxt;

	public OrderHistoryDetailAdapter(Context cxt, String order_id) {
		this.li = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.order_id = order_id;
		this.cxt = cxt;
	}

	public void update(OrderHistoryDetailResponseBean bean) {
		if (bean != null) {
			this.bean = bean;
			// New data always puts the view back in the summary state.
			state = 1;
			super.notifyDataSetChanged();
		}
	}

	public void setState(int state, int arg) {
		// States outside 0 to 3 are ignored and leave both state and fatherId unchanged.
		if (state < 0 || state > 3) {
			return;
		}
		this.state = state;
		this.fatherId = arg;
		super.notifyDataSetChanged();
	}

	public int getState() {
		return state;
	}

	@Override
	public int getCount() {
		int count = 0;

		if (bean == null) {
			return count;
		}

		if (1 == state) {
			count = 8;
		} else if (2 == state) {
			// In state 2 the row count comes from the svcNum string, not from the size of svcs:
			// "4" gives 4 rows and a non-numeric value gives none. It must not exceed the list
			// size, because getView indexes svcs by position.
			try {
				count = Integer.parseInt(bean.getSvcNum());
			} catch (Exception e) {
				count = 0;
			}
		} else if (3 == state) {
			count = 3;
		}

		return count;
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

		ViewHold vh = null;

		if (v == null) {
			vh = new ViewHold();
			v = li.inflate(R.layout.item_car_history_detail, p, false);
			vh.tvInfo = (TextView) v.findViewById(R.id.tvTitle);
			v.setTag(vh);
		} else {
			vh = (ViewHold) v.getTag();
		}

		vh.position = position;
		// Clears the arrow and the drill-down flag first, because a recycled row may still carry
		// them from summary row 3 or from state 2.
		vh.tvInfo.setCompoundDrawables(null, null, null, null);
		vh.hasItem = false;

		if (1 == state) {

			ArrayList<OrderHistoryDetailResponseBean.SvcItem> svclist;
			svclist = bean.getSvcs();
			int total = 0;

			// Prices are summed as integers and any that fail to parse are skipped, so "120",
			// "abc" and "30" give 150, which row 4 shows.
			for (OrderHistoryDetailResponseBean.SvcItem item : svclist) {
				try {
					total += Integer.parseInt(item.price);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (position == 0) {
				vh.tvInfo.setText(cxt.getString(R.string.order_id) + order_id);
			} else if (1 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.order_time)
						+ bean.getDay() + " " + bean.getHour());
			} else if (2 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.order_title)
						+ bean.getShopName());
			} else if (3 == position) {
				// The summary row that opens the service list gets an arrow and is marked as
				// leading further.
				vh.hasItem = true;
				String t = String.format(
						cxt.getString(R.string.order_detail2),
						bean.getSvcNum());
				vh.tvInfo.setText(t);
				Drawable drawable = cxt.getResources().getDrawable(
						R.drawable.navigation_next_item);
				int size = (int) cxt.getResources().getDimension(
						R.dimen.item_image_size);
				drawable.setBounds(0, 0, size, size);
				vh.tvInfo.setCompoundDrawables(null, null, drawable, null);
			} else if (4 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_price) + total);
			} else if (5 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_history_miles)
						+ bean.getOrder_miles() + " "
						+ cxt.getResources().getString(R.string.km));
			} else if (6 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_receipt)
						+ bean.getReceiptTitle());
			} else if (7 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.user_leave_word)
						+ bean.getMessage());
			}

		} else if (2 == state) {

			vh.hasItem = true;

			ArrayList<OrderHistoryDetailResponseBean.SvcItem> svclist = bean.getSvcs();
			vh.tvInfo.setText(svclist.get(position).name);

		} else if (3 == state) {

			ArrayList<OrderHistoryDetailResponseBean.SvcItem> svclist = bean.getSvcs();
			// fatherId must be a valid index into svcs in this state.
			OrderHistoryDetailResponseBean.SvcItem item = svclist.get(fatherId);

			if (position == 0) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_item_name) + item.getName());
			} else if (1 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_item_price)+ item.getPrice());
			} else if (2 == position) {
				vh.tvInfo.setText(cxt.getString(R.string.upkeep_item_describe) + item.getDesc());
			} 
		}

		return v;
	}

	public class ViewHold {
		boolean hasItem;
		TextView tvInfo;
		int position;

		/**
		 * hasItemValue and selectedItem tell code holding the row tag whether the row leads
		 * further and which position it is.
		 */
		public boolean hasItemValue() {
			return hasItem;
		}

		public int selectedItem() {
			return position;
		}
	}
}
