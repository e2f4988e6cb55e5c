/*
 * Lets the user pick a shop for a new order. onCreate builds the list and sends one request for
 * the shops in the order's province and city. dealResult stores the reply and rebuilds the row
 * maps, and a row tap returns that shop's id and name to the caller. Full shops stay in the list
 * but are shown disabled.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.NewOrderGetShopsRequestBean;
import com.pridera.model.bean.NewOrderGetShopsRespBean;
import com.pridera.model.manager.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopListSelectorActivity extends HttpActivity implements AdapterView.OnItemClickListener{

    public static final String SHOP_ID = "SHOP_ID";
    public static final String SHOP_NAME = "SHOP_NAME";

    /**
     * Row maps read by the adapter; bindData refills this same list in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

    private ArrayList<NewOrderGetShopsRespBean.Shop> shop_list = new ArrayList<NewOrderGetShopsRespBean.Shop>();

    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_selector);

        setTitleText(R.string.select_shop);

        ListView list = (ListView) findViewById(R.id.shop_list);

        // Reads the static OrderMainActivity.order, which must already hold the province and city
        // before this screen opens.
        initData();
        adapter = new SimpleAdapter(this, datalist, R.layout.shop_list_item
                , new String[]{"Name", "Addr", "Distance", "Enable"}
                , new int[]{R.id.shop_item_name, R.id.shop_item_address, R.id.shop_item_distance, R.id.shop_item_layout}
            );
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Only the row layout gets custom binding; returning false lets the adapter fill
                // the text views normally.
                switch(view.getId()){
                    case R.id.shop_item_layout:
                        RelativeLayout layout = (RelativeLayout)view;
                        for(int i=0; i<layout.getChildCount(); i++) {
                            View v = layout.getChildAt(i);
                            // Sets each child's enabled state so a full shop's texts render
                            // disabled.
                            v.setEnabled((Boolean) data); // true is enable
                        }
                        layout.setEnabled((Boolean) data);
                        // An enabled row's layout stays unclickable so the tap reaches the list's
                        // onItemClick; a full shop's layout is made clickable and takes the tap
                        // itself, so it cannot be chosen.
                        layout.setClickable(!(Boolean) data);

                        return true;

                }
                return false;
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    private void initData() {
        startLoading();
        NewOrderGetShopsRequestBean requestBean = new NewOrderGetShopsRequestBean(
                OrderMainActivity.order.getProvince(),
                OrderMainActivity.order.getCity());
        RequestManager.getNewOrderShops(this, requestBean);
    }

    private void bindData(ArrayList<NewOrderGetShopsRespBean.Shop> list) {
        datalist.clear();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> object = new HashMap<String, Object>();
            object.put("Name", list.get(i).getName());
            object.put("Addr", list.get(i).getAddress());
            // true when getFull() is 0, meaning the shop can be chosen; any other value disables
            // the row.
            object.put("Enable", list.get(i).getFull() == 0);
            // Stored with the row but not bound to a view; onItemClick reads it back.
            object.put(SHOP_ID, list.get(i).getId());
            datalist.add(object);
        }
    }

    private void updateUIData(){
        bindData(shop_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent();
        // The id is unboxed from the row map, so the position must match the maps built by
        // bindData.
        it.putExtra(SHOP_ID, (Integer) datalist.get(position).get(SHOP_ID));
        it.putExtra(SHOP_NAME, (String) datalist.get(position).get("Name"));
        // Set before finish so the caller gets RESULT_OK together with SHOP_ID and SHOP_NAME.
        setResult(RESULT_OK, it);

        finish();
    }

    @Override
    public void dealResult(Message msg) {
        endLoading();
        BaseResponse baseResponse = (BaseResponse) msg.getData().getSerializable("response");
        String key = baseResponse.getMethodName();
        // The list updates only when the return code is 0, the method name matches and at least
        // one shop came back; otherwise it keeps what it had, which is empty before the first
        // reply.
        if (baseResponse.getReturnCode() == 0 && key.equals("NewOrder_get_shops")) {
            NewOrderGetShopsRespBean bean = (NewOrderGetShopsRespBean) baseResponse.getObjResponse();
            if (bean.getShop_num() > 0) {
                shop_list = bean.getShops();
                updateUIData();
            }
        }

    }
}
