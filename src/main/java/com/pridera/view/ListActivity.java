package com.pridera.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridera.R;

/**
 * Shows the "title" extra and one row for each string of the "list" extra.
 */
public class ListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitleText(getIntent().getStringExtra("title"));
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_title, R.id.tvHead,
				getIntent().getStringArrayListExtra("list")));
	}
}
