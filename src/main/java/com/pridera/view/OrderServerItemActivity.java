/*
 * Lists a car's services and tracks which service types the user has picked, in one of two modes
 * chosen by the "type" extra (71 by default, or 72). In mode 71, onCreate requests the car's
 * services through RequestManager.getServerOrder. dealResult then stores the OrderServerRespBean,
 * fills the adapter with either the items whose isCommand is true or all items, depending on
 * subType, and marks the types that match the incoming server_type list as selected. Tapping an
 * item opens OrderServerItemSelectActivity with that item's types, and initViewByServerType merges
 * the result back and recounts the selection and its price total. The next button gathers every
 * selected type and passes them, with the car and city, to OrderServerCarActivity, while mode 72
 * only shows the passed list and opens a read-only detail screen.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.model.bean.OrderServerRespBean.ServerItem;
import com.pridera.model.bean.OrderServerRespBean.Types;
import com.pridera.model.bean.UserCarResponseBean.Car;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.ServerAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderServerItemActivity extends HttpActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvServerHint;
    private Button btnCommandServer, btnAllServer;
    private ServerAdapter adapter;

    /**
     * Filter used by initData: command_server keeps only items whose isCommand is true, all_server
     * keeps every item. initArg sets it to command_server.
     */
    private int subType;
    private static final int all_server = 7, command_server = 8;
    /**
     * Last response from either request, and null until dealResult receives one. The selection
     * flags live on its items, so the adapter, initViewByServerType and the next button all read
     * and write the same objects.
     */
    private OrderServerRespBean bean;

    private String city;
    private Car car;
    /**
     * Types passed in as server_type. In mode 72 this is the list shown; in mode 71 it seeds which
     * types start selected.
     */
    private List<Types> reqList;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_server);
        initView();
    }

    private void initView() {
        // Must run first, because type, car and reqList decide below what gets loaded or shown.
        initArg();
        ListView lv = (ListView) findViewById(R.id.listView);
 
        tvServerHint = (TextView) findViewById(R.id.tvServerHint);
        btnCommandServer = (Button) findViewById(R.id.btnCommandServer);
        btnAllServer = (Button) findViewById(R.id.btnAllServer);

        adapter = new ServerAdapter(this, R.layout.item_title);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(this);
        // The title is the second entry of the car_option array.
        setTitleText(getResources().getStringArray(R.array.car_option)[1]);

        // 71: load the services for the car, 72: show the services already selected
        if (71 == type) {
            // Mode 71 dereferences car, so it relies on the "car" extra being present.
            BaseCarIdRequestBean requestBean = new BaseCarIdRequestBean(car.getCarId());
            RequestManager.getServerOrder(this, requestBean);
        }

        if (72 == type) {
            adapter.update(reqList);

            // Sums the passed types' prices, and a price that fails to parse is logged and
            // skipped. Prices "100", "abc" and "25.5" give 125.5, but the count is the list size,
            // so it is still 3.
            BigDecimal allMemory = new BigDecimal(0);
            for (Types t2 : reqList) {
                try {
                    allMemory = allMemory.add(new BigDecimal(t2.getPrice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            initHintView(allMemory, reqList.size());

            // In mode 72 the title row is hidden and the next button is relabelled; onClick then
            // finishes on any click.
            findViewById(R.id.llServerTitle).setVisibility(View.GONE);
            ((Button)findViewById(R.id.btnNext)).setText(R.string.server_back);
        }
    }

    private void initArg(){
        subType = command_server;
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 71 when the extra is missing.
            type = intent.getIntExtra("type", 71);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                car = (Car) extras.getSerializable("car");
                city = extras.getString("city");
                // getSerializable returns null when the key is absent, so reqList may be null
                // here.
                reqList = (List<Types>) extras.getSerializable("server_type");
            }
        }
    }

    @Override
    public void dealResult(Message msg) {
        // Loading is ended before the response is inspected, whatever its method name.
        endLoading();

        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        // Initial load. The list is refreshed only when the bean's code is 0, but reqList's
        // selections are applied whenever the return code is 0.
        if ("ServerItem".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                bean = (OrderServerRespBean) baseResponse.getObjResponse();
                if (bean.getCode() == 0) {
                    adapter.update(initData());
                }
                initDataBySelectData();
            }
        } else if ("ServerItemChange".equals(baseResponse.getMethodName())) {
            if (baseResponse.getReturnCode() == 0) {
                bean = (OrderServerRespBean) baseResponse.getObjResponse();
                if (bean.getCode() == 0) {
                    adapter.update(initData());
                }
                initViewByServerType(-1, reqList);
            }
        }
        // The superclass handles the message after this class has done its own work.
        super.dealResult(msg);
    }

    /**
     * Builds a fresh list from page_items, filtered by subType, and returns null while bean is
     * null. With items A (isCommand true), B (false) and C (true), command_server gives [A, C] and
     * all_server gives [A, B, C]. The ServerItem objects are the bean's own, so flags set on them
     * show up in the adapter.
     */
    private ArrayList<OrderServerRespBean.ServerItem> initData() {
        ArrayList<OrderServerRespBean.ServerItem> list = null;
        if (bean != null) {
            List<ServerItem> siList = bean.getPage_items();
            list = new ArrayList<ServerItem>();
            if (command_server == subType) {
                for (ServerItem si : siList) {
                    if (si.isCommand()) {
                        list.add(si);
                    }
                }
            } else {
                list.addAll(siList);
            }
        }
        return list;
    }

    @Override
    public void onClick(View view) {
        // Mode 72 is read-only, so any click just closes the screen.
        if (72 == type) {
            finish();
            return;
        }
        // Switching the filter also swaps the two button backgrounds, so the chosen button gets
        // the gray selector.
        if (R.id.btnAllServer == view.getId()) {
            subType = all_server;
            btnAllServer.setBackgroundResource(R.drawable.gray_orange_button_selector);
            btnCommandServer.setBackgroundResource(R.drawable.white_orange_button_selector);
            adapter.update(initData());

        } else if (R.id.btnCommandServer == view.getId()) {
            subType = command_server;
            btnAllServer.setBackgroundResource(R.drawable.white_orange_button_selector);
            btnCommandServer.setBackgroundResource(R.drawable.gray_orange_button_selector);
            adapter.update(initData());
        } else if (R.id.btnNext == view.getId()) {
            // Collects selected types from every item in page_items, not only from those shown
            // under the current filter.
            ArrayList<Types> tList = new ArrayList<Types>();
            for (ServerItem si : bean.getPage_items()) {
                for (Types t : si.getTypes()) {
                    if (t.isSelect()) {
                        tList.add(t);
                    }
                }
            }

            // With nothing selected the click does nothing and the screen stays open.
            if (tList.size() > 0) {
                Intent intent = new Intent(this, OrderServerCarActivity.class);
                intent.putExtra("city", city);
                Bundle extras = new Bundle();
                extras.putSerializable("server_type", tList);
                extras.putSerializable("car", car);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // In mode 72 the adapter was filled with reqList, so position indexes reqList directly.
        if (72 == type) {
            Intent intent = new Intent(this, OrderServerItemDetailActivity.class);
            intent.putExtra("type", 72);
            Bundle extras = new Bundle();
            extras.putSerializable("server_type", reqList.get(position));
            intent.putExtras(extras);
            startActivity(intent);
        } else if (71 == type) {
            // The item's types go to the selection screen. The adapter may show a filtered list,
            // so the item's index in page_items comes back in onActivityResult as server_position.
            ServerItem si = (ServerItem) adapter.getItem(position);
            Intent intent = new Intent(this, OrderServerItemSelectActivity.class);
            intent.putExtra("server_has_detail", true);
            intent.putExtra("server_position", bean.getPage_items().indexOf(si));
            intent.putExtra("title", si.getName());
            Bundle extras = new Bundle();
            extras.putSerializable("server_type", (Serializable) si.getTypes());
            intent.putExtras(extras);
            startActivityForResult(intent, OrderServerItemSelectActivity.ServerRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the selection screen that came back with RESULT_OK are merged.
        if (RESULT_OK == resultCode && OrderServerItemSelectActivity.ServerRequest == requestCode) {
            if (null != data) {
                List<Types> tList = null;
                // Defaults to -1 when the extra is missing, which makes initViewByServerType treat
                // no item as the edited one.
                int postion = data.getIntExtra("server_position", -1);
                Bundle extras = data.getExtras();
                if (null != extras) {
                    tList = (List<Types>) extras.getSerializable("server_type");
                }
                initViewByServerType(postion, tList);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null or empty tList changes nothing, not even the hint. At postion, each type is set
     * selected only if a selected type with the same id is in tList. Other items keep their flags.
     * The count and sum cover all items. Prices are parsed as decimals, and one that cannot be parsed adds 0.
     */
    private void initViewByServerType(int postion, List<Types> tList) {
        if (tList == null || tList.size() == 0) {
            return;
        }
        BigDecimal allMemory = new BigDecimal(0);
        int item = 0;

        // Walks all items: at postion the flags are rebuilt from tList, and elsewhere the existing
        // flags are only counted. If the item at postion has types X (id 1) and Y (id 2), and
        // tList holds id 1 selected and id 2 unselected, then X is set, Y is cleared, the count
        // rises by 1 and X's price is added.
        for (int x = 0; x < bean.getPage_items().size(); x++) {
            boolean select = false;
            ServerItem si = (ServerItem) bean.getPage_items().get(x);
            if (x == postion) {
                for (Types t1 : si.getTypes()) {
                    boolean tselect = false;
                    for (Types t2 : tList) {
                        if (t2.getId().equals(t1.getId())) {
                            if (t2.isSelect()) {
                                t1.setSelect(true);
                                tselect = true;
                                select = true;
                                item += 1;

                                BigDecimal price = BigDecimal.ZERO;
                                try {
                                    price = new BigDecimal(t1.getPrice());
                                } catch (Exception e) {
                                }
                                allMemory = allMemory.add(price);
                                // Stops at the first matching selected entry, so each type is
                                // counted once.
                                break;
                            }
                        }
                    } 
                    if (!tselect) {
                        t1.setSelect(false);
                    }
                }
            } else {
                for (Types t : si.getTypes()) {
                    if (t.isSelect()) {
                        select = true;
                        item += 1;

                        BigDecimal price = BigDecimal.ZERO;
                        try {
                            price = new BigDecimal(t.getPrice());
                        } catch (Exception e) {
                        }
                        allMemory = allMemory.add(price);
                    }
                }
            }
            // An item is flagged when at least one of its types was counted.
            if (select) {
                si.setSelect(true);
            } else {
                si.setSelect(false);
            }
        }
        // The adapter is refreshed under the current filter before the hint shows the new totals.
        adapter.update(initData());
        initHintView(allMemory, item);
    }

    /**
     * Sets each type whose id matches an entry in reqList, counts it and adds its price. Types
     * with no match keep their flags but are not counted. With a null or empty reqList no flag
     * changes, and the hint shows 0 items and 0.
     */
    private void initDataBySelectData() {
        BigDecimal allMemory = new BigDecimal(0);
        int item = 0;

        if (reqList != null && reqList.size() > 0) {
            for (ServerItem si : bean.getPage_items()) {
                boolean select = false;
                for (Types t : si.getTypes()) {

                    for (Types selTypes : reqList) {

                        // A type with a null id never matches.
                        if (t.getId() != null && t.getId().equals(selTypes.getId())) {
                            t.setSelect(true);
                            select = true;
                            item += 1;

                            BigDecimal price = BigDecimal.ZERO;
                            try {
                                price = new BigDecimal(t.getPrice());
                            } catch (Exception e) {
                            }
                            allMemory = allMemory.add(price);
                        }
                    }
                }
                if (select) {
                    si.setSelect(true);
                } else {
                    si.setSelect(false);
                }
            }
        }
        adapter.update(initData());
        initHintView(allMemory, item);

    }

    /**
     * Rounds half-up to two decimals before formatting, so 12.345 shows as 12.35. The format gets
     * the item count first and then the amount as a double.
     */
    private void initHintView(BigDecimal memory, int itemCount) {
        double f1 = memory.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String hintFormat = getString(R.string.server_select_hint);
        String strInfo = String.format(hintFormat, itemCount, f1);
        tvServerHint.setText(strInfo);
        tvServerHint.setVisibility(View.VISIBLE);
    }
}
