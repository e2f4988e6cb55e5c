/*
 * Lists five sample time entries in a single-selection list. onCreate fills dataset with initData
 * before building the SingleSelectListAdapter, and sets the adapter's wrapped list adapter on the
 * ListView. Item clicks are routed to onItemClick.
 */
package com.pridera.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.view.widget.SingleSelectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView mList;
    /**
     * Backing list for the adapter; it must be filled before the adapter is built in onCreate.
     */
    List<SingleSelectListAdapter.SingleSelectorData> dataset = new ArrayList<SingleSelectListAdapter.SingleSelectorData>();
    int selected_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_date_selector);

        mList = (ListView) findViewById(R.id.list_view);

        initData();

        // The third argument, -1, is passed as given; initData has already run, so the adapter
        // sees all five rows.
        SingleSelectListAdapter adapter = new SingleSelectListAdapter(this, dataset, -1);
        mList.setAdapter(adapter.getAdapter());

        mList.setOnItemClickListener(this);
    }

    /**
     * 数据模拟
     *
     */
    void initData() {
        for (int x = 0; x < 5; ++x) {
            // The flag is x < 3, so entries 0, 1 and 2 get true and entries 3 and 4 get false.
            SingleSelectListAdapter.SingleSelectorData data = new SingleSelectListAdapter.SingleSelectorData("The Time string is " + x, x < 3);
            dataset.add(data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
