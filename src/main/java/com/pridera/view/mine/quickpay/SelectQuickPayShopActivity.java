/*
 * Lists the shops for one quick-pay type, fetched from the server around the current location,
 * nearest first, and returns the tapped shop's id and name to the caller as the activity result.
 * onCreate builds the adapter over datalist, then sends the request; dealResult stores the shop
 * list, bindData sorts it and refills datalist, and the adapter is told to redraw. A tap reads the
 * row at that position back out of datalist.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.GetQuickPayShopsRequestBean;
import com.pridera.model.bean.GetQuickPayShopsResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectQuickPayShopActivity extends HttpActivity implements AdapterView.OnItemClickListener {
    /**
     * Public request code; nothing in this class reads it.
     */
    public static final int RequestCode = 1295;

	private LatLng currentLocation;

    /**
     * Backs the adapter; it is cleared and refilled in place so the adapter keeps pointing at the
     * same list.
     */
    private ArrayList<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

    private List<GetQuickPayShopsResponseBean.Shop> shopList;
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_quick_pay_shop);

        // The view comes first so the adapter exists before any server reply can arrive.
        initView();
        initData();
    }

    private void initData(){
        this.startLoading();
        // A missing extra gives -1, which is still sent in the request.
        int quickPayType = this.getIntent().getIntExtra("quickPayType", -1);

        // Kept in a field because sorting and the distance labels later measure from this same
        // point.
        currentLocation = ((PrideraApplication)getApplication()).getLatLng(null, false);

        // Longitude is passed before latitude, matching the jd, wd parameter order.
        getQuickPayShopsFromServer(quickPayType, currentLocation.longitude, currentLocation.latitude);
    }

    private void initView() {
        this.setTitleText("选择门店");

        ListView shopListView = (ListView) this.findViewById(R.id.shop_list);

        adapter = new SimpleAdapter(this, datalist,
                R.layout.item_pickup_shop, new String[]{ "Name", "Addr",
                "Distance", "Enable" }, new int[]{
                R.id.shop_item_name, R.id.shop_item_address,
                R.id.shop_item_distance, R.id.shop_item_layout });

        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                boolean b = false; // 表示还需要执行默认的绑定
                switch (view.getId()) {
                    // The row layout is bound to the "Enable" value; returning true skips the
                    // default binding, which has no way to bind a Boolean to a LinearLayout.
                    case R.id.shop_item_layout:
                        LinearLayout layout = (LinearLayout) view;
                        for (int i = 0; i < layout.getChildCount(); i++) {
                            View child = layout.getChildAt(i);
                            child.setEnabled((Boolean) data);
                        }
                        layout.setEnabled((Boolean) data);
                        // An enabled row is made non-clickable so it does not consume the touch
                        // and the ListView's onItemClick receives it.
                        layout.setClickable(!(Boolean) data);
                        b = true;
                        break;
                }
                return b;
            }
        });

        shopListView.setAdapter(adapter);
        shopListView.setOnItemClickListener(this);
    }

    private double getDitance(LatLng srcLocation, GetQuickPayShopsResponseBean.Shop shop) {
        // LatLng takes latitude then longitude, so wd is the latitude and jd the longitude.
        LatLng temp = new LatLng(shop.getWd(), shop.getJd());
        double distance = DistanceUtil.getDistance(srcLocation, temp);
        return distance;
    }

    private String getDistance(LatLng srcLocation, GetQuickPayShopsResponseBean.Shop shop) {
        String s = "";
        try {
            // The distance is truncated to whole metres; above 1000 it shows whole kilometres by
            // integer division, e.g. 2750 gives "2km", 1 to 1000 gives metres such as "1000m", and
            // 0 or less gives an empty label.
            int temp = (int) getDitance(srcLocation, shop);
            if (temp > 1000) {
                s = temp / 1000 + "km";
            } else if (temp > 0) {
                s = temp + "m";
            }
        } catch (NumberFormatException e) {
            // 忽略
        }
        return s;
    }

    /**
     * 从服务器获取门店
     */
    private void getQuickPayShopsFromServer(int quickPayType, double jd, double wd) {
    	GetQuickPayShopsRequestBean request = new GetQuickPayShopsRequestBean(quickPayType, jd, wd);
    	RequestManager.getQuickPayShops(this, request);
    }

    private void bindData(List<GetQuickPayShopsResponseBean.Shop> shopList) {
        datalist.clear();

        // 根据距离排序
        Collections.sort(shopList, new Comparator<GetQuickPayShopsResponseBean.Shop>() {
            @Override
            public int compare(GetQuickPayShopsResponseBean.Shop lhs,
                               GetQuickPayShopsResponseBean.Shop rhs) {
                double f1 = getDitance(currentLocation, lhs);
                double f2 = getDitance(currentLocation, rhs);
                // Ascending order: the farther shop compares greater, so the nearest comes first.
                return (f1 > f2) ? 1 : (f1 == f2 ? 0 : -1);
            }
        });

        for (int i = 0; i < shopList.size(); ++i) {
            HashMap<String, Object> mp = new HashMap<String, Object>();
            mp.put("Name", shopList.get(i).getName());
            mp.put("Addr", shopList.get(i).getAddress());
            mp.put("Distance", getDistance(currentLocation, shopList.get(i)));
            // Every row is bound as enabled.
            mp.put("Enable", true);
            // Not bound to any view; kept so a tap can read the id back.
            mp.put("ShopId", shopList.get(i).getId());

            datalist.add(mp);
        }
    }

    private void updateUIData() {
        bindData(shopList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dealResult(Message msg) {
        this.endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("getQuickPayShops".equals(baseResponse.getMethodName())){
            // The list is only refreshed when both the return code and the response code are 0;
            // otherwise the previous rows stay.
            if (baseResponse.getReturnCode()==0) {
                GetQuickPayShopsResponseBean quickPayShopsResponseBean =
                		(GetQuickPayShopsResponseBean) baseResponse.objResponse;
                if (quickPayShopsResponseBean.getCode() == 0) {
                    shopList = quickPayShopsResponseBean.getShops();
                    updateUIData();
                    this.endLoading();
                }
            }
        }
        // Every reply, matched or not, is also passed to the parent's handling.
        super.dealResult(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent it = new Intent();
        // The position indexes datalist, which holds the rows in the same sorted order as
        // displayed.
        it.putExtra("quickPayShopId", (String)datalist.get(position).get("ShopId"));
        it.putExtra("quickPayShopName", (String) datalist.get(position).get("Name"));

        setResult(RESULT_OK, it);

        finish();
    }
}
