/*
 * Shows one service type passed in as server_type, with its description, work time, price and
 * picture, and reports back whether to toggle it. onCreate reads the extras before building the
 * views, because the title and content depend on them. Submit returns RESULT_OK with server_select
 * set to the opposite of the type's current flag, and cancel returns RESULT_CANCELED. When type is
 * 72 the submit button is hidden and any click just finishes.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.utils.ImageHelper;
import com.pridera.view.type.DispayItem;
import com.pridera.view.widget.CommonAdapter;

import java.util.ArrayList;

public class OrderServerItemDetailActivity extends HttpActivity implements View.OnClickListener {

    private TextView tvDes;
    private View btnSubmit;
    private CommonAdapter adapter;
    /**
     * Request code that OrderServerItemSelectActivity uses to start this screen and to recognise
     * its result.
     */
    public static final int ServerRequest = 800;
    private com.pridera.model.bean.OrderServerRespBean.Types sType;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_server_detail);
        // Must come before initView, which reads sType and type.
        initData();
        initView();
    }

    private void initView() {
        btnSubmit = findViewById(R.id.btnSubmit);

        ImageView iv = (ImageView) findViewById(R.id.imageView);
        ListView lv = (ListView) findViewById(R.id.listView);

        tvDes = (TextView) findViewById(R.id.tvDes);

        adapter = new CommonAdapter(this, R.layout.item_title_title80dp);
        lv.setAdapter(adapter);
        // Without sType the list stays empty and the description and image are left as laid out.
        if (sType != null) {
            tvDes.setText(sType.getDescription());

            ArrayList<DispayItem> infoList = new ArrayList<DispayItem>();

            DispayItem item2 = new DispayItem(getString(R.string.work_time));
            // The work-time row is always added; its value, the time with the time1 suffix, is set
            // only when a time is present.
            if (!TextUtils.isEmpty(sType.getTime())) {
                item2.setValue(new StringBuilder(sType.getTime()).append(getString(R.string.time1)).toString());
            }
            infoList.add(item2);

            item2 = new DispayItem(getString(R.string.all_price));
            // Likewise for price, with the Yuan suffix appended.
            if (!TextUtils.isEmpty(sType.getPrice())) {
                item2.setValue(new StringBuilder(sType.getPrice()).append(getString(R.string.Yuan)).toString());
            }
            infoList.add(item2);

            adapter.update(infoList);

            if (!TextUtils.isEmpty(sType.getPic())) {
                // The picture path goes through ImageHelper.delPoint and is then appended to a
                // fixed base address.
                String url = ImageHelper.delPoint(sType.getPic());
                ImageLoader.getInstance().displayImage("http://server.example/wasi_v2"+url, iv,ImageHelper.getImageOptions());
            }
        }
        // read-only view of an already selected service
        if (72 == type) {
            btnSubmit.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1, so only an explicit 72 gives the read-only mode.
            type = intent.getIntExtra("type", -1);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                sType = (com.pridera.model.bean.OrderServerRespBean.Types) extras.getSerializable("server_type");
            }
            // The title is empty when no type was passed.
            setTitleText(getActivityTitle());
        }
    }

    private String getActivityTitle() {
        return sType != null ? sType.getName() : "";
    }

    @Override
    public void onClick(View view) {
        if (72 == type) {
            finish();
        } else if (R.id.btnSubmit == view.getId()) {
            Intent intent = new Intent();
            if (sType != null) {
                // Asks the caller to flip the current flag: a selected type comes back false, an
                // unselected one true. Without sType it answers false.
                intent.putExtra("server_select", !(sType.isSelect()));
            } else {
                intent.putExtra("server_select", false);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (R.id.btnCancel == view.getId()) {
            Intent intent = new Intent();
            // The cancel result carries no extras.
            setResult(RESULT_CANCELED, intent);
            finish();
            finish();
        }
    }

}
