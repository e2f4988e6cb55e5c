/*
 * Lets the user pick among one service item's types, passed as server_type, and sends the edited
 * list back with the item's position unchanged. Tapping a type either flips its flag in place or,
 * when server_has_detail is set, opens OrderServerItemDetailActivity, whose answer
 * onActivityResult applies. selectTypes links the tap to that result, so the answer lands on the
 * type tapped last. Submit returns RESULT_OK with server_position and tList.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.view.widget.ServerAdapter;

import java.io.Serializable;
import java.util.List;

public class OrderServerItemSelectActivity extends HttpActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private ServerAdapter adapter;
    /**
     * The type tapped last; onActivityResult writes the detail screen's answer into it.
     */
    private com.pridera.model.bean.OrderServerRespBean.Types selectTypes;

    private List<com.pridera.model.bean.OrderServerRespBean.Types> tList;

    /**
     * Echoed back unchanged so the caller knows which item the list belongs to. It is 0 when the
     * extra is missing.
     */
    private int server_position;
    private int type;
    private boolean has_detail;
    private String title;

    /**
     * Request code that OrderServerItemActivity starts this screen with and checks on return.
     */
    public static final int ServerRequest = 700;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_server);
        initData();
        initView();
    }

    private void initView() {
        ListView lv = (ListView) findViewById(R.id.listView);
        adapter = new ServerAdapter(this, R.layout.item_title);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        if (tList != null) {
            adapter.update(tList);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a type extra, 9 applies, and getActivityTitle then shows the title extra.
            type = intent.getIntExtra("type", 9);
            server_position = intent.getIntExtra("server_position", 0);
            has_detail = intent.getBooleanExtra("server_has_detail", false);
            title = intent.getStringExtra("title");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                tList = (List<com.pridera.model.bean.OrderServerRespBean.Types>) extras.getSerializable("server_type");
            }
            setTitleText(getActivityTitle());
        }
    }


    private String getActivityTitle() {
        return 9 == type ? new StringBuilder(String.valueOf(title)).toString() : ""; 
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The adapter was filled from tList, so position indexes tList directly.
        selectTypes = tList.get(position);
        if (has_detail) {
            Intent intent = new Intent(this, OrderServerItemDetailActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("server_type", selectTypes);
            intent.putExtras(extras);
            startActivityForResult(intent, OrderServerItemDetailActivity.ServerRequest);
        } else {
            // Without the detail screen, taps toggle in place, so several types can be selected at
            // once.
            selectTypes.setSelect(!(selectTypes.isSelect()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && OrderServerItemDetailActivity.ServerRequest == requestCode) {
            if (null != data) {
                // Every type is cleared before the answer is applied, so at most one stays
                // selected. With A and B selected, tapping unselected C brings back true and
                // leaves only C; tapping selected B brings back false and leaves none.
                for (OrderServerRespBean.Types t : tList) {
                    t.setSelect(false);
                }
                boolean isSelect = data.getBooleanExtra("server_select", false);
                selectTypes.setSelect(isSelect);
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Returns the list with the flags changed here, together with the position received at
        // start.
        if (view.getId() == R.id.btnSubmit) {
            Intent intent = new Intent();
            intent.putExtra("server_position", server_position);
            Bundle extras = new Bundle();
            extras.putSerializable("server_type", (Serializable) tList);
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
