/*
 * Shows one user car's detail card and a grid of service options for it. The car arrives as the
 * serialized "car" argument, and onCreateView reads it, builds the views and requests the car's
 * detail using the device location. dealResult receives that reply, keeps it in bean, fills the
 * text fields and makes the subtitle show the car's current city, which can be tapped to pick
 * another city. The picked city comes back through onActivityResult and is written into bean. The
 * option grid then forwards that city, together with the car, to each screen it opens.
 */
package com.pridera.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.PrideraApplication;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdJdWdRequestBean;
import com.pridera.model.bean.UserCarDetailResponseBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.utils.UiHelper;
import com.pridera.view.OrderCheckCarActivity;
import com.pridera.view.OrderInsuranceActivity;
import com.pridera.view.OrderServerItemActivity;
import com.pridera.view.OrderWashCarActivity;
import com.pridera.view.ProvinceCityActivity;
import com.pridera.view.ViolationActivity;
import com.pridera.view.widget.CarOptionAdapter;

public class CarOperateFragment extends HttpFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request code for the city picker; onActivityResult acts only on results that carry this code
	 * and RESULT_OK.
	 */
	private static final int CITY_REQUEST = 2001;
	/**
	 * Car passed in as the "car" argument. Its id drives the detail request, and every screen
	 * opened from the grid receives it.
	 */
	private UserCarResponseBean.Car car;
	private ImageView ivCarImage;
	private TextView tvCarNum;
	private TextView tvLastMileage;
	private TextView tvLastDate;
	private TextView tvCarVciDate;
	private TextView tvCarArCheck;
	private GridView gridView;
	private CarOptionAdapter adapter;
	/**
	 * Detail from the last successful UserCarBasicInfo reply. It stays null until then, and while
	 * it is null the option grid ignores taps. Its city is replaced when the user picks one.
	 */
	private UserCarDetailResponseBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			car = (UserCarResponseBean.Car) bundle.getSerializable("car");
		}
		View view = inflater.inflate(R.layout.fragment_car_option, container,
				false);
		initView(view);
		// The detail request starts when the view is created, so each recreation of the view
		// reloads the data.
		flashCarDetail(car.getCarId());
		return view;
	}

	private void initView(View view) {
		ivCarImage = (ImageView) view.findViewById(R.id.ivCarImage);
		tvCarNum = (TextView) view.findViewById(R.id.tvCarNum);
		tvLastMileage = (TextView) view.findViewById(R.id.tvLastMileage);
		tvLastDate = (TextView) view.findViewById(R.id.tvLastDate);
		tvCarVciDate = (TextView) view.findViewById(R.id.tvCarSafeDate);
		tvCarArCheck = (TextView) view.findViewById(R.id.tvCarYearCheck);
		gridView = (GridView) view.findViewById(R.id.gridView);
		adapter = new CarOptionAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The image is loaded only when the car has a URL. The path is passed through
		// ImageHelper.delPoint and appended to a fixed base address.
		if (!TextUtils.isEmpty(car.getCarUrl())) {
			String url = ImageHelper.delPoint(car.getCarUrl());
			ImageLoader.getInstance().displayImage("http://test.example/app_v2" + url,
					ivCarImage, ImageHelper.getImageOptions());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes, or from a cancelled picker, are left to the
		// superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == CITY_REQUEST) {
			if (data != null) {
				String city = data.getStringExtra("city");
				// If the detail has not arrived yet, the choice only shows in the subtitle, and a
				// later detail reply overwrites it with the server's city.
				if (bean != null) {
					bean.setCurrent_city(city);
				}
				this.setSubTitleText(city, null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSubTitle:
			Intent intent = new Intent(getActivity(), ProvinceCityActivity.class);
			intent.putExtra("type", 85);
			this.startActivityForResult(intent, CITY_REQUEST);
			break;
		}
	}

	/**
	 * Requests the car's detail through RequestManager.getUserBasicInfo, sending the longitude and
	 * latitude reported by the application; the reply arrives in dealResult. An empty id sends
	 * nothing, so bean stays null and grid taps do nothing.
	 */
	private void flashCarDetail(String car_id) {
		PrideraApplication wa = (PrideraApplication) getActivity().getApplication();
		if (!TextUtils.isEmpty(car_id)) {
			BaseCarIdJdWdRequestBean bean = new BaseCarIdJdWdRequestBean(car_id, wa
					.getLatLng(null, false).longitude, wa.getLatLng(null, false).latitude);
			RequestManager.getUserBasicInfo(this, bean);
		}
	}

	@Override
	public void dealResult(Message msg) {
		this.endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Only UserCarBasicInfo responses are handled, and HttpFragment.dealResult is not called,
		// so errors are reported here: an error code in the reply, or the transport error in the
		// else branch. endLoading runs for every response, whatever its method name.
		if ("UserCarBasicInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				UserCarDetailResponseBean reply = (UserCarDetailResponseBean) baseResponse.getObjResponse();
				if (reply.getCode() != 0) {
					// An error reply keeps the shown detail and the refresh flag.
					DealHelper.dealErrorCode(getActivity(), reply.getCode(), reply.getMsg());
					return;
				}
				// The global refresh flag is cleared only after a good reply, so a failed load
				// leaves it set.
				PrideRaConfig.getInstance().setFlashCarDetail(false);
				bean = (UserCarDetailResponseBean) baseResponse
						.getObjResponse();
				tvCarNum.setText(getString(R.string.car_plate_num)
						+ bean.getCarNo());
				tvLastMileage.setText(getString(R.string.car_last_mileage)
						+ bean.getMiles() + getString(R.string.km));
				tvLastDate.setText(getString(R.string.car_last_date)
						+ bean.getLastSvctime());
				tvCarVciDate.setText(getString(R.string.car_safe_date)
						+ UiHelper.getString(getResources(), bean.getVciTime()));
				tvCarArCheck.setText(getString(R.string.car_check_date)
						+ UiHelper.getString(getResources(), bean.getArTime()));
				// Passing this as the listener makes a tap on the subtitle reach onClick, which
				// opens the city picker.
				this.setSubTitleText(bean.getCurrent_city(), this);
			} else {
				DealHelper
						.dealError(getActivity(),
								baseResponse.getReturnCode(),
								baseResponse.getErrorDetail());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 4 open OrderWashCarActivity, OrderServerItemActivity, ViolationActivity,
		// OrderInsuranceActivity and OrderCheckCarActivity in that order, each with the car and
		// the current city as extras. Any other position does nothing.
		if (bean != null && car != null) {
			if (position == 0) {
				// A flag value of "1" blocks a new order and shows the duplicate-order note
				// instead. Any other value, null included, opens the screen. Position 2 has no
				// such check.
				if ("1".equals(bean.getHasWash())) {
					DialogHelper.noteShow(getActivity(), R.string.order_duplicate_hint);
				} else {
					Intent intent = new Intent(getActivity(),
							OrderWashCarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("car", car);
					bundle.putSerializable("city", bean.getCurrent_city());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			} else if (1 == position) {
				if ("1".equals(bean.getHasRepair())) {
					DialogHelper.noteShow(getActivity(), R.string.order_duplicate_hint);
				} else {
					Intent intent = new Intent(getActivity(),
							OrderServerItemActivity.class);
					// Only the OrderServerItemActivity launch carries a type extra, fixed at 71.
					intent.putExtra("type", 71);
					Bundle bundle = new Bundle();
					bundle.putSerializable("car", car);
					bundle.putSerializable("city", bean.getCurrent_city());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			} else if (2 == position) {
				Intent intent = new Intent(getActivity(), ViolationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("car", car);
				bundle.putSerializable("city", bean.getCurrent_city());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			} else if (3 == position) {
				if ("1".equals(bean.getHasIns())) {
					DialogHelper.noteShow(getActivity(), R.string.order_duplicate_hint);
				} else {
					Intent intent = new Intent(getActivity(),
							OrderInsuranceActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("car", car);
					bundle.putSerializable("city", bean.getCurrent_city());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			} else if (4 == position) {
				if ("1".equals(bean.getHasAr())) {
					DialogHelper.noteShow(getActivity(), R.string.order_duplicate_hint);
				} else {
					Intent intent = new Intent(getActivity(),
							OrderCheckCarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("car", car);
					bundle.putSerializable("city", bean.getCurrent_city());
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			}
		}
	}
}
