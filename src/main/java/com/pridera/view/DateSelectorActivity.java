/*
 * Lets the user pick a day and then an hour for the current order's shop, and returns both to the
 * caller. onCreate asks the server for days, and dealResult later routes each response by its
 * method name. Days go into date_list and hours into hour_list, and each is rebuilt into selector
 * rows shown through one shared adapter. Tapping a day requests that day's hours and swaps the
 * list to them. Tapping an hour packs the day text, hour text and date-hour value into a result
 * and finishes.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseShopIdRequestBean;
import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetDayRespBean.ShopDay;
import com.pridera.model.bean.NewOrderGetTimeRequestBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean.ShopTime;
import com.pridera.model.manager.BaseResponse;
import com.pridera.view.widget.SingleSelectListAdapter;
import com.pridera.view.widget.SingleSelectListAdapter.SingleSelectorData;

import java.util.ArrayList;
import java.util.List;

public class DateSelectorActivity extends HttpActivity implements
		OnItemClickListener {

	/**
	 * Extra key for a String[3]: [0] is the chosen day text, [1] the chosen hour text and [2]
	 * getDate_hour() of the chosen hour.
	 */
	public static final String DATE_RESULT_TEXT = "DateResultText";

	public static final int DATE_RESULT_CODE = 2;

	ListView mList;

	SingleSelectListAdapter adapter;

	/**
	 * Both row lists feed the same adapter; notifyDataChanged swaps which one it shows.
	 */
	List<SingleSelectorData> dateset = new ArrayList<SingleSelectorData>();

	List<SingleSelectorData> timeset = new ArrayList<SingleSelectorData>();

	ArrayList<ShopDay> date_list = new ArrayList<ShopDay>();
	ArrayList<ShopTime> hour_list = new ArrayList<ShopTime>();

	/**
	 * Each starts at -1, meaning nothing selected. Because bindDate and bindTime keep list order,
	 * a position indexes both the rows and the matching date_list or hour_list entry.
	 */
	int date_selected_id = -1;
	int time_selected_id = -1;

	/**
	 * Flips to false on the first tap and is never set back; a later tap finishes the screen only
	 * once the hours list has been filled.
	 */
	boolean isDateList = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_date_selector);
		setTitleText(R.string.select_date);
		mList = (ListView) findViewById(R.id.list_view);
		// The adapter is built over the still-empty dateset and is filled once the days response
		// reaches updateUIDate.
		getDate();
		adapter = new SingleSelectListAdapter(this, dateset, -1);
		mList.setOnItemClickListener(this);
		mList.setAdapter(adapter.getAdapter());
	}

	void getDate() {
		startLoading();

		BaseShopIdRequestBean requestBean = new BaseShopIdRequestBean(
				String.valueOf(OrderMainActivity.order.getShopId()));
		RequestManager.getNewOrderDate(this, requestBean);
	}

	void bindDate(ArrayList<ShopDay> date_list) {
		dateset.clear();
        for (int i = 0; i < date_list.size();i++) {
        	// A day row's flag is true unless getFull() returns exactly 1, so a full day still
        	// appears, with the flag false.
        	SingleSelectorData date = new SingleSelectorData(date_list
					.get(i).getDay(), date_list.get(i).getFull() != 1);
        	dateset.add(date);
        }
	}

	void getTime(String day) {
		startLoading();

		NewOrderGetTimeRequestBean requestBean = new NewOrderGetTimeRequestBean(
				String.valueOf(OrderMainActivity.order.getShopId()), day);
		RequestManager.getNewOrderHours(this, requestBean);
	}

	void bindTime(ArrayList<ShopTime> hour_list) {
		timeset.clear();
		for (int i = 0; i < hour_list.size(); i++) {
			// Same rule as for days: the flag is false only when getFull() is 1.
			SingleSelectorData data = new SingleSelectorData(hour_list.get(i)
					.getHour(), hour_list.get(i).getFull() != 1);
			timeset.add(data);
		}
	}

	void updateUIDate() {
		bindDate(date_list);
		adapter.notifyDataChanged(dateset, date_selected_id);
	}

	void updateUITime() {
		bindTime(hour_list);
		adapter.notifyDataChanged(timeset, time_selected_id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Until the hours response fills timeset, the list still shows days, so another tap picks
		// a day again and re-requests hours. Example: tap day 2, then tap day 4 before hours
		// arrive; date_selected_id becomes 4.
		if (isDateList || timeset.isEmpty()) {
			isDateList = false;
			date_selected_id = position;
			setTitleText(R.string.select_time);
			// The request carries the day text from date_list, and the list switches only when
			// dealResult calls updateUITime.
			getTime(date_list.get(position).getDay());
		} else {
			Intent it = new Intent();

			time_selected_id = position;

			String[] text = new String[3];
			// Positions index dateset, timeset and hour_list directly, which holds because all
			// three are built in the same order.
			text[0] = dateset.get(date_selected_id).text;
			text[1] = timeset.get(time_selected_id).text;
			text[2] = hour_list.get(time_selected_id).getDate_hour();

			it.putExtra(DATE_RESULT_TEXT, text);
			setResult(DATE_RESULT_CODE, it);
			finish();
		}

	}

	@Override
	public void dealResult(Message msg) {
		endLoading();

		BaseResponse baseResponse = (BaseResponse) msg.getData()
				.getSerializable("response");

		// The method name tells which of the two requests this response answers.
		String key = baseResponse.getMethodName();
		int code = 0;
		code = baseResponse.getReturnCode();
		// A non-zero return code only stops the loading indicator. super.dealResult is not called
		// here, so HttpActivity's error reporting does not run for this screen.
		if (code == 0) {
			if (key.equals("NewOrder_get_days")) {
				NewOrderGetDayRespBean bean = ((NewOrderGetDayRespBean) baseResponse
						.getObjResponse());
				date_list = bean.getDays();

				updateUIDate();

			} else if (key.equals("NewOrder_get_hours")) {
				NewOrderGetTimeRespBean bean = ((NewOrderGetTimeRespBean) baseResponse
						.getObjResponse());
				hour_list = bean.getHours();
				updateUITime();
			}
		}

	}

}
