/*
 * Shows one car's details, with buttons that open its maintenance-booking, violation, reminder and
 * order screens. The car id, image path and reminder count come from the fragment arguments in
 * onCreateView, and initView builds the header and fires the first detail request. dealResult
 * fills the text fields from the UserCarDetail response and records orderState, which later
 * decides what the booking and tracking buttons do. onStart requests the details again only on a
 * later start, and only when the shared PrideRaConfig detail flag is set. The isNew flag keeps the
 * first start from sending a second request.
 */
package com.pridera.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.UserCarDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.CarInfoActivity;
import com.pridera.view.OrderHistoryActivity;
import com.pridera.view.OrderListActivity;
import com.pridera.view.OrderMainActivity;
import com.pridera.view.UpkeepHintActivity;
import com.pridera.view.ViolationActivity;

public class CarInfoShowFragment extends HttpFragment implements View.OnClickListener {

	private ImageView ivCarImage;
	private TextView tvHeadCarNum;// 车牌号码。
	private TextView tvHeadCarType;// 车辆品牌型号。
	private TextView tvCarNum;// vin码。
	private TextView tvReminderNum;
	private TextView tvCarEngineNum;// 发动机号。
	private TextView tvCarYears;// 上路年份。
	private TextView tvCarMileage;// 累计总里程数。
	private TextView tvLastTime;// 上次维护总时间。

	private Button btnOrderUpkeep;// 预约保养。
	private Button btnOrderHistory;// 预约历史。
	private Button btnBreakRules;// 违章。
	private Button btnUpkeepHint;// 保养提醒。
	private Button btnOrderTrack;// 预约跟踪。

	protected Handler handler;

	/**
	 * Read from the "car_id" argument; it keys every detail request and is passed to each screen
	 * opened from here.
	 */
	private String car_id;
	/**
	 * Holds the status of the last detail response, where "0" means no booking; it stays null
	 * until the first successful response arrives.
	 */
	private String orderState;
	private String nickName;// 车辆昵称。
	private String imageUrl;
	private String reminder_num;
	private String vin;
	private String engine_no;
	private String car_no;

	/**
	 * Set at the end of initView and cleared in onStart, so it is true only between view creation
	 * and the first onStart.
	 */
	private boolean isNew;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			car_id = bundle.getString("car_id");
			imageUrl = bundle.getString("imageUrl");
			reminder_num = bundle.getString("reminder_num");
		}

		View view = inflater.inflate(R.layout.fragment_car_info_show, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		// The first start after initView is skipped because initView has already sent a request;
		// later starts refetch only while the config flag asks for it.
		if (!isNew) {
			boolean isReq = PrideRaConfig.getInstance().isFlashCarDetail();
			if (isReq) {
				flashCarDetail();
				startLoading();
			}
		}
		isNew = false;
		super.onStart();
	}

	/**
	 * Sends nothing when car_id is empty, so no response arrives; note it raises the user-car
	 * flag, not the detail flag that onStart reads.
	 */
	private void flashCarDetail() {
		if (!TextUtils.isEmpty(car_id)) {
			PrideRaConfig.getInstance().setFlashUserCar(true);
			BaseCarIdRequestBean bean = new BaseCarIdRequestBean(car_id);
			RequestManager.getUserCarDetail(this, bean);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnUpkeepHint:
			Intent intent4 = new Intent(getActivity(), UpkeepHintActivity.class);
			intent4.putExtra(CarListFragment.NEW_ORDER_CAR_ID, car_id);
			intent4.putExtra(CarListFragment.NEW_ORDER_CAR_NAME, nickName);
			startActivity(intent4);
			break;

		case R.id.btnOrderUpkeep:
			// A null orderState, before any response, is not "0" and falls to the repeat-booking
			// hint.
			if ("0".equals(orderState)) {
				Intent intent = new Intent(getActivity(), OrderMainActivity.class);
				intent.putExtra(CarListFragment.NEW_ORDER_CAR_ID, car_id);
				intent.putExtra(CarListFragment.NEW_ORDER_CAR_NAME, nickName);
				startActivity(intent);
			} else {
				// 已预约过，提示不能重复预约.
				ToastHelper.defaultHint(getActivity(), getString(
						R.string.order_repeat_hint));
			}

			break;
		case R.id.btnBreakRules:
			Intent intent1 = new Intent(getActivity(), ViolationActivity.class);
			intent1.putExtra(CarListFragment.NEW_ORDER_CAR_ID, car_id);
			intent1.putExtra(CarListFragment.NEW_ORDER_CAR_NAME, nickName);
			startActivity(intent1);
			break;
		case R.id.btnOrderTrack:
			// The reverse test of btnOrderUpkeep: tracking opens only once the car has a booking.
			if (!"0".equals(orderState)) {
				Intent intent2 = new Intent(getActivity(), OrderListActivity.class);
				intent2.putExtra(CarListFragment.NEW_ORDER_CAR_ID, car_id);
				startActivity(intent2);
			} else {
				// 没保养给提示.
				ToastHelper.defaultHint(getActivity(), getString(
						R.string.order_track_hint));
			}
			break;
		case R.id.btnOrderHistory:
			Intent intent3 = new Intent(getActivity(), OrderHistoryActivity.class);
			intent3.putExtra(CarListFragment.NEW_ORDER_CAR_ID, car_id);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}

	@Override
	public void dealResult(Message msg) {
		// Loading ends before the method check, so any response, including an error, hides the
		// indicator.
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("UserCarDetail".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {

				// Clearing the detail flag stops the next onStart from fetching again until other
				// code sets it.
				PrideRaConfig.getInstance().setFlashCarDetail(false);

				UserCarDetailResponseBean bean = (UserCarDetailResponseBean) baseResponse
						.getObjResponse();
				nickName = bean.getCarName();
				car_no = bean.getCarNo();

				tvHeadCarNum.setText(getString(R.string.car_plate_num) + car_no);

				String brand = bean.getBrand();
				String branch = bean.getBranch();
				String year = bean.getYear();
				String type = bean.getType();
				// The four parts are joined with single spaces, e.g. brand "A", branch "B", year
				// "2015", type "C" gives "A B 2015 C" after the car-type label.
				String tt = brand + " " + branch + " " + year + " " + type;
				tvHeadCarType.setText(getString(R.string.car_type) + tt);

				vin = bean.getVin();
				tvCarNum.setText(vin);

				engine_no = bean.getEngineNo();
				tvCarEngineNum.setText(engine_no);
				tvCarYears.setText(bean.getRoadTime());
				tvCarMileage.setText(bean.getMiles() + getString(R.string.km));
				// Appending "" turns the last-service value into a String for setText.
				tvLastTime.setText(bean.getLastSvctime() + "");
				orderState = bean.getStatus();
				// Only the button that is usable for the current state gets the orange selector;
				// the other is painted with the disabled colour.
				if (!"0".equals(orderState)) {
					// 有保养订单了.
					btnOrderUpkeep.setBackgroundColor(getActivity()
							.getResources().getColor(R.color.disable_color));
					btnOrderTrack
							.setBackgroundResource(R.drawable.white_orange_button_selector);
				} else {
					btnOrderTrack.setBackgroundColor(getActivity()
							.getResources().getColor(R.color.disable_color));
					btnOrderUpkeep
							.setBackgroundResource(R.drawable.white_orange_button_selector);
				}
				// The car nickname from the response becomes the screen title.
				setTitleText(nickName);
			} else {
				DealHelper.dealError(getActivity(),
						baseResponse.getReturnCode(),
						baseResponse.getErrorDetail());
			}
		}

	}

	private void initView(View view) {
		ivCarImage = (ImageView) view.findViewById(R.id.ivCarImage);
		tvHeadCarNum = (TextView) view.findViewById(R.id.tvHeadCarNum);
		tvHeadCarType = (TextView) view.findViewById(R.id.tvHeadCarType);

		tvCarNum = (TextView) view.findViewById(R.id.tvCarNum);
		tvCarEngineNum = (TextView) view.findViewById(R.id.tvCarEngineNum);
		tvCarYears = (TextView) view.findViewById(R.id.tvCarYears);
		tvCarMileage = (TextView) view.findViewById(R.id.tvCarMileage);
		tvReminderNum = (TextView) view.findViewById(R.id.tvReminderNum);
		tvLastTime = (TextView) view.findViewById(R.id.tvLastTime);

		btnOrderHistory = (Button) view.findViewById(R.id.btnOrderHistory);
		btnBreakRules = (Button) view.findViewById(R.id.btnBreakRules);
		btnUpkeepHint = (Button) view.findViewById(R.id.btnUpkeepHint);
		btnOrderUpkeep = (Button) view.findViewById(R.id.btnOrderUpkeep);
		btnOrderTrack = (Button) view.findViewById(R.id.btnOrderTrack);

		btnOrderHistory.setOnClickListener(this);
		btnBreakRules.setOnClickListener(this);
		btnUpkeepHint.setOnClickListener(this);
		btnOrderUpkeep.setOnClickListener(this);
		btnOrderTrack.setOnClickListener(this);
		// A null or non-numeric argument throws inside the try, so num stays 0; e.g. "3" shows the
		// badge with "3", while "0", "abc" or a missing value hides it.
		int num = 0;
		try {
			num = Integer.parseInt(reminder_num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(reminder_num) && num > 0) {
			tvReminderNum.setText(reminder_num);
			tvReminderNum.setVisibility(View.VISIBLE);
		} else {
			tvReminderNum.setVisibility(View.INVISIBLE);
		}
		// The image path is cleaned by delPoint and then appended to a fixed server prefix before
		// loading.
		String url = ImageHelper.delPoint(imageUrl);
		ImageLoader.getInstance().displayImage("http://tst.carapp.example/wasi_v2" + url,
				ivCarImage, ImageHelper.getCarOptions());
		// This is the first detail request; the host activity's loading indicator is started
		// directly, since the fragment view is still being created.
		flashCarDetail();
		((CarInfoActivity) getActivity()).startLoading();
		isNew = true;
	}
}
