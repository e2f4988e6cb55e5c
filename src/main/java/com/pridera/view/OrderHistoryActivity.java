/*
 * Shows the order history of one car and lets the user narrow it by order ids or by a day range.
 * The full list from the server is kept in hiAllList. hiList is what the adapter shows and what is
 * handed to the options screen. getSearchData rebuilds hiList from hiAllList each time, so filters
 * never stack. Tapping a row opens the detail screen for that order.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.OrderHistoryResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.OrderHistoryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 订单历史页面
 *
 */
public class OrderHistoryActivity extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Request code for the options screen, checked in onActivityResult.
	 */
	private static final int SearchCode = 901;
	private ListView lv;
	private OrderHistoryAdapter adapter;
	/**
	 * The rows currently shown. Without a filter this is the same object as hiAllList, not a copy.
	 */
	private ArrayList<OrderHistoryResponseBean.HistoryItem> hiList;
	private ArrayList<OrderHistoryResponseBean.HistoryItem> hiAllList;
	private String car_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history);
		initData();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, OrderHistoryDetailActivity.class);
		intent.putExtra("car_id", car_id);
		// The order id comes from the holder that OrderHistoryAdapter stores as the row view's
		// tag.
		intent.putExtra("order_id", ((OrderHistoryAdapter.ViewHold) view.getTag()).orderId);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, or one with no data, resets the display to the full list.
		if (SearchCode == requestCode) {
			if (Activity.RESULT_OK == resultCode && null != data) {
				adapter.update(getSearchData(true, data));
			} else {
				adapter.update(getSearchData(false, null));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(this);
		adapter = new OrderHistoryAdapter(this);
		lv.setAdapter(adapter);
		setTitleText(getString(R.string.order_history));
		setOption(this);
	}

	private void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			car_id = intent.getStringExtra("NEW_ORDER_CAR_ID");
		}
		// With no car id, no request is sent and the list stays empty.
		if (!TextUtils.isEmpty(car_id)) {
			startLoading();
			BaseCarIdRequestBean requestBean = new BaseCarIdRequestBean(car_id);
			RequestManager.getOrderHistoryList(this, requestBean);
		}
	}

	/* (non-Javadoc)
	 * @see com.pridera.view.HttpActivity#dealResult(android.os.Message)
	 */
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse response = DealHelper.getBaseResponse(msg);
		if ("OrderHistory".equals(response.getMethodName())) {
			if (0 == response.getReturnCode()) {
				OrderHistoryResponseBean bean = (OrderHistoryResponseBean) response.getObjResponse();
				if (0 == bean.getCode()) {
					hiAllList = bean.getList();
					adapter.update(getSearchData(false, null));
				}
			}
		}
		super.dealResult(msg);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (R.id.ivOption == v.getId()) {
			Intent intent = new Intent(this, OrderHistoryOptionActivity.class);
			// The options screen receives the rows currently shown, not the full list.
			intent.putParcelableArrayListExtra("list", hiList);
			startActivityForResult(intent, SearchCode);
		}
	}

	/**
	 * 列表类型:0 为默认无搜索，1为单个订单搜索，2为时间段搜索
	 */
	public ArrayList<OrderHistoryResponseBean.HistoryItem> getSearchData(boolean forSearch, Intent data) {
		// Filtering needs hiList to be non-null, which happens only after a load has been
		// displayed. Otherwise the full list is returned. A type other than 1 or 2 leaves hiList
		// as a new empty list.
		if (forSearch && null != data && null != hiList) {
			hiList = new ArrayList<OrderHistoryResponseBean.HistoryItem>();
			int type = data.getIntExtra("type", 0);
			//1为单个订单搜索
			if (1 == type) {
				ArrayList<String> selectList = data.getStringArrayListExtra("list");
				hiList = new ArrayList<OrderHistoryResponseBean.HistoryItem>();
				// Matches keep the order of the selected ids. An id selected twice adds its order
				// twice.
				for (String orderid : selectList) {
					for (OrderHistoryResponseBean.HistoryItem hi : hiAllList) {
						if (hi.getOrderId().equals(orderid)) {
							hiList.add(hi);
						}
					}
				}
				//2为时间段搜索
			} else if (2 == type) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				Calendar orderCalendar = Calendar.getInstance(Locale.getDefault());
				//开始时间，结束时间
				Calendar startCalendar = null;
				Calendar endCalendar = null;
				String start = data.getStringExtra("start");
				String end = data.getStringExtra("end");
				// A bound that is missing or fails to parse as yyyy-MM-dd stays null and is
				// treated as open. For example, with only an end day, every order on or before
				// that day is kept.
				if (!TextUtils.isEmpty(start)) {
					startCalendar = Calendar.getInstance(Locale.getDefault());
					try {
						Date startDate = sdf.parse(start);
						startCalendar.setTime(startDate);
					} catch (Exception ne) {
						ne.printStackTrace();
						startCalendar = null;
					}
				}
				if (!TextUtils.isEmpty(end)) {
					endCalendar = Calendar.getInstance(Locale.getDefault());
					try {
						Date endDate = sdf.parse(end);
						endCalendar.setTime(endDate);
					} catch (Exception ne) {
						ne.printStackTrace();
						endCalendar = null;
					}
				}

				for (OrderHistoryResponseBean.HistoryItem hi : hiAllList) {
					String order = hi.getDay();
					try {
						// An order whose day fails to parse is skipped, so it never appears in a
						// range search.
						Date orderDate = sdf.parse(order);
						orderCalendar.setTime(orderDate);
					} catch (Exception ne) {
						ne.printStackTrace();
						continue;
					}
					boolean ok = false;
					if (null != startCalendar) {
						// Both bounds are inclusive, so orders dated exactly on the start or end
						// day are kept.
						if (!orderCalendar.before(startCalendar)) {
							ok = true;
						}
					} else {
						ok = true;
					}
					if (ok && null != endCalendar) {
						if (!orderCalendar.after(endCalendar)) {
							ok = true;
						} else {
							ok = false;
						}
					}
					if (ok) {
						hiList.add(hi);
					}
				}

			}

		} else {
			// Without a search, the displayed list becomes the full server list itself.
			hiList = hiAllList;
		}
		return hiList;
	}

}
