/*
 * Lists the services of an existing order, read from a serialized bean in the intent, and opens
 * the shared detail screen for a tapped row. The detail screen is started without asking for a
 * result, so its choose button changes nothing here.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.bean.OrderListResponseBean;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

public class ServiceItemShowActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener{

    private OrderListResponseBean bean;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_item_show);

        initData();
        initView();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bean must arrive in a Bundle extra named "bundle" under the key "bean"; initView
            // needs it to be set.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                bean = (OrderListResponseBean) bundle.getSerializable("bean");
            }
        }
    }
    private void initView() {
        this.setTitleText(R.string.item);

        ListView listView = (ListView) this.findViewById(R.id.listView);
        adapter = new CommonAdapter(this, R.layout.item_title);
        listView.setAdapter(adapter);
        adapter.update(bean.getSvcList());
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(this, ServiceItemDetailActivity.class);
        ArrayList<String> text_list = new ArrayList<String>();

        // Rows map one to one onto getSvcList(), so the position picks the same entry that the
        // adapter shows.
        OrderListResponseBean.OrderDetailItem item = (OrderListResponseBean.OrderDetailItem) bean.getSvcList().get(position);

        text_list.add(item.getName());
        text_list.add(item.getPrice());
        // The effort text is fixed at 30 minutes for every service.
        text_list.add(30 + " " + getResources().getString(R.string.Minutes));
        int miles = 0;
        try {
            // A missing or non-numeric miles value falls back to 0, so the rule text then shows
            // "0".
            miles = Integer.parseInt(item.miles);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scales the mileage by 1000, so a miles value of "5" becomes "5000".
        String info = (getString(R.string.service_format, miles * 1000 + "", item.getPeriod()));

        text_list.add(info);
        text_list.add(item.getDesc());

        text_list.add("true");
        it.putStringArrayListExtra(ServiceItemSelector.ITEM_TEXT_LIST, text_list);

        // Started without a request code, so the detail's result code is never read.
        startActivity(it);
    }
}
