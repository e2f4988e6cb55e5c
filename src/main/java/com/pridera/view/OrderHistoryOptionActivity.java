/*
 * Lets the user pick a filter for the order history and returns it to the caller. The filter is
 * either a set of orders chosen from a list or a start and end date. The incoming items are
 * cleared of any selection, and two tab buttons switch between the car list and the date panel
 * while recording the mode in resultType. Tapping or focusing a date field hides the keyboard and
 * opens one shared date dialog, with timeType telling it which field to fill. On confirm, the
 * screen returns an OK result only if something was chosen and then always closes.
 */
package com.pridera.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.OrderHistoryResponseBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class OrderHistoryOptionActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnFocusChangeListener {
	private TextView btnCarSelect;

	private View rlTime;

	private MyAdapter adapter;
	private TextView btnTimeSelect;
	private ListView listView;
	private ArrayList<OrderHistoryResponseBean.HistoryItem> hiList;
	private EditText etStart;
	private EditText etEnd;
	private Button btnSure;
	private ImageView ivSDel;
	private ImageView ivEDel;

	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DATE_DIALOG = 10;
	// 1: start date is being picked, 2: end date is being picked
	private int timeType;
	
	// 1: filter by selected cars, 2: filter by time range
	private int resultType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_history_option);

		initData();
		initView();
	}

	private void initView() {
		btnTimeSelect = (TextView) findViewById(R.id.btnTimeSelect);
		btnTimeSelect.setFocusable(true);
		btnCarSelect = (TextView) findViewById(R.id.btnCarSelect);
		btnCarSelect.setFocusable(true);

		listView = (ListView) findViewById(R.id.listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		rlTime = findViewById(R.id.rlTime);
		etStart = (EditText) findViewById(R.id.etStart);
		etEnd = (EditText) findViewById(R.id.etEnd);
		btnSure = (Button) findViewById(R.id.btnSure);

		ivSDel = (ImageView) findViewById(R.id.ivSDel);
		ivEDel = (ImageView) findViewById(R.id.ivEDel);

		// Focus and click both lead to helpInput, so the dialog opens on the tap that gives a
		// field focus and again on later taps while it already has focus.
		etStart.setOnFocusChangeListener(this);
		etEnd.setOnFocusChangeListener(this);

		btnTimeSelect.setOnClickListener(this);
		btnCarSelect.setOnClickListener(this);
		etStart.setOnClickListener(this);
		etEnd.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		ivSDel.setOnClickListener(this);
		ivEDel.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// May stay null; getCount and the confirm branch both treat null as an empty list.
			hiList = intent.getParcelableArrayListExtra("list");
			if (hiList != null) {
				// start with nothing selected
				for (OrderHistoryResponseBean.HistoryItem hi : hiList) {
					hi.selected = false;
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCarSelect:
			listView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden panel's layout space, so the two panels
			// sit in the same place.
			rlTime.setVisibility(View.INVISIBLE);
			btnTimeSelect.setBackgroundColor(getResources().getColor(android.R.color.white));
			btnCarSelect.setBackgroundColor(getResources().getColor(R.color.dark_gray));
			resultType = 1;
			break;
		case R.id.btnTimeSelect:
			listView.setVisibility(View.INVISIBLE);
			rlTime.setVisibility(View.VISIBLE);
			btnCarSelect.setBackgroundColor(getResources().getColor(android.R.color.white));
			btnTimeSelect.setBackgroundColor(getResources().getColor(R.color.dark_gray));
			resultType = 2;
			break;
		case R.id.btnSure:
			// In car mode the result holds the order ids of the selected items, in list order.
			// With none selected setResult is never called, so the caller receives the default
			// RESULT_CANCELED.
			if (1 == resultType) {
				ArrayList<String> selectList = new ArrayList<String>();
				if (hiList != null) {
					for (OrderHistoryResponseBean.HistoryItem hi : hiList) {
						if (hi.selected)
							selectList.add(hi.getOrderId());
					}
				}

				Intent intent = new Intent();
				intent.putExtra("type", resultType);
				intent.putExtra("list", selectList);
				if (selectList.size() > 0)
					setResult(RESULT_OK, intent);
			}else{
				String startTime = etStart.getText().toString();
				String endTime = etEnd.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("type", resultType);
				intent.putExtra("start", startTime);
				intent.putExtra("end", endTime);
				// Either date on its own is enough, and the other is returned as an empty string.
				if (!TextUtils.isEmpty(startTime)||!TextUtils.isEmpty(endTime))
					setResult(RESULT_OK, intent);
			}
			// The screen closes whether or not a result was set.
			finish();
			break;
		case R.id.etStart:
			helpInput(v);
			break;
		case R.id.ivSDel:
			etStart.setText("");
			break;
		case R.id.etEnd:
			helpInput(v);
			break;
		case R.id.ivEDel:
			etEnd.setText("");
			break;
		default:
			break;
		}
	}

	private void helpInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden because the date comes from the dialog, not from typing.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (R.id.etStart == v.getId()) {
			timeType = 1;
			// Managed dialogs are created by onCreateDialog only on the first showDialog, so one
			// dialog serves both fields and timeType decides where the date goes.
			showDialog(DATE_DIALOG);
		} else if (R.id.etEnd == v.getId()) {
			timeType = 2;
			showDialog(DATE_DIALOG);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			// The dialog starts on the date at which it was first created.
			final Calendar c = Calendar.getInstance();
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					// DatePicker months start at 0, so month 0 with day 5 gives the text "-01-05"
					// after the year, with the year padded to four digits.
					String date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
					if (1 == timeType) {
						etStart.setText(date);
					} else if (2 == timeType) {
						etEnd.setText(date);
					}
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}

		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap toggles the item's flag, and the refresh lets getView redraw its background.
		hiList.get(position).selected = !hiList.get(position).selected;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus)
			return;
		switch (v.getId()) {
		case R.id.etStart:
			helpInput(v);
			break;
		case R.id.etEnd:
			helpInput(v);
			break;
		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list shows as empty instead of failing.
			return null == hiList ? 0 : hiList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			// Rows are inflated only when there is no recycled view; a recycled view gets its
			// holder back from the tag.
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(R.layout.item_news, parent, false);
				hold.title = (TextView) convertView.findViewById(R.id.tvHead);
				hold.view = convertView;
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			hold.position = position;
			hold.title.setText(hiList.get(position).getCarName());

			// Selected items are shaded grey and all others are reset to white, because recycled
			// rows keep the colour of their last use.
			if (hiList.get(position).selected) {
				hold.view.setBackgroundColor(Color.parseColor("#DDDDDD"));
			} else {
				hold.view.setBackgroundColor(Color.WHITE);
			}

			return convertView;
		}

		class ViewHold {
			int position;
			View view;
			TextView title;
		}

	}
}
