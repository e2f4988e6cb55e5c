/*
 * Lets the user choose an invoice title from three fixed options and returns it under the
 * "invoice" extra with RESULT_OK. Choosing the company option first opens CompanyNameActivity. A
 * non-empty name it returns replaces the option text as the result. The screen reuses the
 * date-selector layout and its list view.
 */
package com.pridera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.view.widget.SingleSelectListAdapter;
import com.pridera.view.widget.SingleSelectListAdapter.SingleSelectorData;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleListActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * Request code that marks the CompanyNameActivity round trip in onActivityResult.
	 */
	public static final int RequestCode = 1050;

	SingleSelectListAdapter adapter;

	List<SingleSelectorData> dataset = new ArrayList<SingleSelectorData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_selector);
		setTitleText(R.string.select_invoice);

		ListView list = (ListView) findViewById(R.id.list_view);
		initData();
		adapter = new SingleSelectListAdapter(this, dataset, -1);
		list.setAdapter(adapter.getAdapter());

		list.setOnItemClickListener(this);
	}

	void initData() {
		// Fixed order: none, company, personal. Tap positions index this list directly.
		dataset.clear();
		SingleSelectorData data = new SingleSelectorData(getResources()
				.getString(R.string.invoice_title_null), true);
		dataset.add(data);
		SingleSelectorData data1 = new SingleSelectorData(getResources()
				.getString(R.string.invoice_title_company), true);
		dataset.add(data1);
		SingleSelectorData data2 = new SingleSelectorData(getResources()
				.getString(R.string.invoice_title_personal), true);
		dataset.add(data2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String value = dataset.get(position).text;
		String mark = getString(R.string.invoice_title_company);
		// The company option is recognised by comparing its text with the same string resource,
		// not by its position.
		if (mark.equals(value)) {
			Intent it = new Intent(this, CompanyNameActivity.class);
			startActivityForResult(it, RequestCode);
		} else {
			Intent it = new Intent();
			it.putExtra("invoice", value);
			setResult(Activity.RESULT_OK, it);
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode
				&& RequestCode == requestCode) {
			String name = data.getStringExtra("name");
			// A cancelled or empty company name leaves this screen open so the user can choose
			// again.
			if (!TextUtils.isEmpty(name)) {
				Intent it = new Intent();
				it.putExtra("invoice", name);
				setResult(Activity.RESULT_OK, it);
				finish();
			}
		}
	}
}
