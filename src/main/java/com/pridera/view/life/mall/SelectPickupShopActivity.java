/*
 * Looks up pickup shops near the current location and lets the user pick one. onCreate builds the
 * list before initData sends the request, so the SimpleAdapter is bound to datalist before any
 * reply arrives. dealResult stores the shops, rebuilds datalist in place and notifies the adapter.
 * Tapping a row returns that shop's id and name under "pickupShopId" and "pickupShopName".
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.GetPickupShopsRequestBean;
import com.pridera.model.bean.GetPickupShopsResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 选择门店页面 */
public class SelectPickupShopActivity extends HttpActivity implements AdapterView.OnItemClickListener {
	public static final int RequestCode = 1085;
	private SimpleAdapter adapter;
	/**
	 * The SimpleAdapter holds this list instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
	private List<GetPickupShopsResponseBean.Shop> shopList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pickup_shop);
		initView();
		initData();
	}

	private void initData() {
		startLoading();
		// The location is passed as longitude first, then latitude, matching the parameter order
		// of getPickupShopsFromServer.
		LatLng currentLocaiton = ((PrideraApplication) getApplication()).getLatLng(null, false);
		getPickupShopsFromServer(currentLocaiton.longitude, currentLocaiton.latitude);
	}

	private void initView() {
		// 标题
		setTitleText("选择门店");
		ListView shopListView = (ListView) findViewById(R.id.shop_list);
		// The keys "Name", "Addr" and "Distance" bind to text views. "Enable" binds to the row
		// layout, which the custom ViewBinder handles.
		adapter = new SimpleAdapter(this, datalist, R.layout.item_pickup_shop, new String[] { "Name", "Addr", "Distance", "Enable" }, new int[] { R.id.shop_item_name, R.id.shop_item_address,
				R.id.shop_item_distance, R.id.shop_item_layout });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Returning true marks the view as bound here. Returning false, in the default
				// case, leaves the text fields to SimpleAdapter's own binding.
				boolean z = true;
				switch (view.getId()) {
				case R.id.shop_item_layout:
					LinearLayout layout = (LinearLayout) view;
					for (int i = 0; i < layout.getChildCount(); i++) {
						View child = layout.getChildAt(i);
						child.setEnabled((Boolean) data);
					}
					layout.setEnabled((Boolean) data);
					// An enabled row is made non-clickable, so the tap reaches the ListView's item
					// click. A disabled row is clickable and absorbs the tap itself.
					layout.setClickable(!(Boolean) data);
					break;
				default:
					z = false;
					break;
				}
				return z;
			}
		});
		shopListView.setAdapter(adapter);
		shopListView.setOnItemClickListener(this);
	}

	// 加载商店列表
	private void getPickupShopsFromServer(double jd, double wd) {
		GetPickupShopsRequestBean requestBean = new GetPickupShopsRequestBean(jd, wd);
		RequestManager.getPickupShops(this, requestBean);
	}

	// 绑定商店列表到adapter数据上
	private void bindData(List<GetPickupShopsResponseBean.Shop> shopList) {
		datalist.clear();
		for (int i = 0; i < shopList.size(); i++) {
			HashMap<String, Object> object = new HashMap<String, Object>();
			object.put("Name", shopList.get(i).getName());
			object.put("Addr", shopList.get(i).getAddress());
			// The distance value is joined with the km2 string resource, so the text shows the
			// distance followed by that unit.
			object.put("Distance", shopList.get(i).getDistance() + getString(R.string.km2));
			// Every shop is marked enabled here, so every row can be tapped.
			object.put("Enable", true);
			// ShopId has no bound view. It is kept only so onItemClick can read it back.
			object.put("ShopId", shopList.get(i).getId());
			datalist.add(object);
		}
	}

	// 更新商店列表
	private void updateUIData() {
		// datalist is rebuilt before the notify call, so the adapter redraws from the new rows.
		bindData(shopList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("PickupShops".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				GetPickupShopsResponseBean pickupShopsResponseBean = (GetPickupShopsResponseBean) baseResponse.objResponse;
				if (pickupShopsResponseBean.getCode() == 0) {
					shopList = pickupShopsResponseBean.getShops();
					updateUIData();
					endLoading();
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent();
		// The position indexes datalist directly, since its rows are in the same order as the
		// displayed list.
		it.putExtra("pickupShopId", (String) datalist.get(position).get("ShopId"));
		it.putExtra("pickupShopName", (String) datalist.get(position).get("Name"));
		setResult(RESULT_OK, it);
		finish();
	}

}
