/*
 * Lists second-hand cars near the device location and lets the user narrow them by city, brand and
 * type. On creation, and again after each successful pick, one search request is built from the
 * current location, the city field and the brand and type label texts. The reply comes back
 * through dealResult, which refills the adapter and shows the returned city as the subtitle.
 * Pickers are opened with startActivityForResult under three request codes, and onActivityResult
 * maps each code back to the field or label it updates.
 */
package com.pridera.view.life.secondHandCar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.SearchSecondHandCarResponseBean;
import com.pridera.model.bean.SearchSecondHandCarsRequestBean;
import com.pridera.model.bean.SecondHandCarBean;
import com.pridera.model.bean.SecondHandCarTypeResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.SecondHandCarAdapter;

public class SearchSecondHandCarActivity extends HttpActivity implements
		View.OnClickListener {
	
	/**
	 * Request codes tell onActivityResult which picker returned, so each must differ from the
	 * other two.
	 */
	private final static int CITY_REQUEST = 1001;
	private final static int CAR_BRAND_REQUEST = 1002;
	private final static int CAR_TYPE_REQUEST = 1003;
	
	private ListView secondHandCarListView;
	private SecondHandCarAdapter secondHandCarAdapter;
	private View searchGroupView;
	private TextView carBrandTextView;
	private TextView carTypeTextView;
	/**
	 * City sent with every search; it is replaced only by a city picker result.
	 */
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_second_hand_car);
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		startLoading();
		// The location is read at creation and after each pick, and the cars are fetched for that point.
		LatLng currentLocaiton = ((PrideraApplication) getApplication())
				.getLatLng(null, false);
		// Longitude goes first, matching the jd, wd parameter order of
		// getSecondHandCarsFromServer.
		getSecondHandCarsFromServer(currentLocaiton.longitude,
				currentLocaiton.latitude);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		setTitleText(R.string.second_hand_car);
		// 二手车搜索框
		searchGroupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.search_second_hand_car_group, null);
		// The search bar is inflated without a parent and given to the adapter as its header view
		// instead of being placed in the activity layout; its brand and type rows open the
		// pickers.
		searchGroupView.findViewById(R.id.ll_select_car_brand)
				.setOnClickListener(this);
		searchGroupView.findViewById(R.id.ll_select_car_type)
				.setOnClickListener(this);
		carBrandTextView = (TextView) searchGroupView
				.findViewById(R.id.tv_car_brand);
		carTypeTextView = (TextView) searchGroupView
				.findViewById(R.id.tv_car_type);

		secondHandCarListView = (ListView) findViewById(R.id.lv_second_hand_car);
		secondHandCarAdapter = new SecondHandCarAdapter(this);
		secondHandCarAdapter.setHeaderView(searchGroupView);
		secondHandCarListView.setAdapter(secondHandCarAdapter);
		secondHandCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is skipped because the adapter holds the search bar as its header;
				// only later rows open the detail screen, with the tapped car passed as the
				// secondHandCar extra.
				if (position > 0) {
					SecondHandCarBean secondHandCarBean = secondHandCarAdapter
							.getItem(position);
					Intent intent = new Intent(SearchSecondHandCarActivity.this,
							SecondHandCarDetailActivity.class);
					intent.putExtra("secondHandCar", secondHandCarBean);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 从服务器端获取附近的二手车列表
	 * 
	 * @param jd 经度
	 * @param wd 纬度
	 */
	private void getSecondHandCarsFromServer(double jd, double wd) {
		// Brand and type are read from the label text at request time, so the labels themselves
		// hold the current filter.
		SearchSecondHandCarsRequestBean requestBean = new SearchSecondHandCarsRequestBean(
				jd, wd, city, carBrandTextView.getText().toString(), carTypeTextView.getText().toString());
		RequestManager.getSecondHandCars(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		// Loading ends for every reply, including replies for other methods.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("SecondHandCars".equals(baseResponse
				.getMethodName())) {
			// Both the transport return code and the bean code must be 0; otherwise the list is
			// left as it was.
			if (baseResponse.getReturnCode() == 0) {
				SearchSecondHandCarResponseBean bean = (SearchSecondHandCarResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					setSubTitleText(bean.getCity(), this);
					// Clearing before adding makes a new search replace the rows rather than
					// append to them.
					secondHandCarAdapter.clearAll();
					secondHandCarAdapter.addAll(bean.getCars());
					secondHandCarAdapter.notifyDataSetChanged();
				}
			}

		}
		// The base class still receives every message after this handling.
		super.dealResult(msg);
	}

	@Override
	public void onClick(View v) {
		// A tap on the subtitle view opens the city picker; the other two ids come from the search
		// bar header.
		if (R.id.tvSubTitle == v.getId()) {
			Intent intent = new Intent(this,
					SelectSecondHandCarCityActivity.class);
			startActivityForResult(intent, CITY_REQUEST);
		} else if (R.id.ll_select_car_brand == v.getId()) {
			Intent intent = new Intent(this,
					SelectSecondHandCarBrandActivity.class);
			startActivityForResult(intent, CAR_BRAND_REQUEST);
		} else if (R.id.ll_select_car_type == v.getId()) {
			Intent intent = new Intent(this,
					SelectSecondHandCarTypeActivity.class);
			startActivityForResult(intent, CAR_TYPE_REQUEST);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the labels unchanged. A chosen city, brand or type updates its
		// label, then the cars are searched again with all three.
		if (resultCode == RESULT_OK) {
			if (requestCode == CITY_REQUEST) {
				if (data != null) {
					city = data.getStringExtra("city");
					setSubTitleText(city, this);
				}
			} else if (requestCode == CAR_BRAND_REQUEST) {
				if (data != null) {
					String brand = data.getStringExtra("brand");
					carBrandTextView.setText(brand);
				}
			} else if (requestCode == CAR_TYPE_REQUEST) {
				if (data != null) {
					SecondHandCarTypeResponseBean.CarTypeItem carType = (SecondHandCarTypeResponseBean.CarTypeItem) data
							.getSerializableExtra("carType");
					carTypeTextView.setText(carType.getName());
				}
			}
			// Runs for any successful result, including one whose data is null, so the search
			// repeats with unchanged filters.
			initData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
