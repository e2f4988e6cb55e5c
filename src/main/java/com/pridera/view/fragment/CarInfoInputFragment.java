/*
 * Provides the add-car or edit-car form, chosen by the "type" argument: 1 adds a car and 2 edits
 * one. In edit mode the car detail is requested by car id, and dealResult fills the fields, the
 * plate parts and the brand, branch, year and type. Five fields open pickers instead of taking
 * typed text, whether they are clicked or focused. helpInput hides the keyboard and opens the car
 * chooser, the plate screen or a date dialog. Chooser and plate results return in
 * onActivityResult, and dates return through setDateValue. Commit checks the nickname, plate and
 * VIN and then sends an update or add request. dealResult handles the replies and sets
 * PrideRaConfig flags.
 */
package com.pridera.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AddCarInfoRequestBean;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UpdateCarInfoRequestBean;
import com.pridera.model.bean.UserCarDetailResponseBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.CarInfoActivity;
import com.pridera.view.CarNumberActivity;
import com.pridera.view.ChooseCarActivity;

import java.util.Locale;

public class CarInfoInputFragment extends HttpFragment implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Dialog ids passed to the host activity's showDialog; setDateValue takes the same ids to pick
	 * the field that gets the date.
	 */
	public static final int DATE_DIALOG_CHECK = 12;
	public static final int DATE_DIALOG_REG = 10;
	public static final int DATE_DIALOG_SAFE = 11;

	private Button btnCommit;// 上传 修改

	private EditText etNickName;// 车辆昵称
	private EditText etCarPlateNum;// 车辆程牌号
	private EditText etCarType; // 车型
	private EditText etCarYears; // 车型年限
	private EditText etCarMileage;// 车辆行驶距离

	private EditText etCarMark;// 车辆识别码
	private EditText etCarEngineNum;// 发动机编码
	private EditText etUserName;// 车辆使用人
	private EditText etCarModel;// 车辆型号
	private EditText etVciDate;// 车辆保险有效日期 交强险
	private EditText etArDate;// 车辆年检日期

	// 车牌区域，车牌号；车辆品牌，车系，年款，排量
	private String no_area, no_content;
	/**
	 * Come from the car chooser result or from the detail reply, and are shown joined by spaces in
	 * etCarType.
	 */
	private String brand, branch, year, type;

	// 1 添加车辆， 2 修改车辆
	private int fragment_type;

	// 修改车辆信息
	private int car_size;
	/**
	 * Taken from the "car" argument; its id is used both for the detail request and for the update
	 * request.
	 */
	private UserCarResponseBean.Car car;

	/**
	 * These codes let onActivityResult tell the car chooser's result from the plate screen's
	 * result.
	 */
	private int CarRequestCode = 1000;
	private int PlateNumberRequestCode = 1001;

	protected Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_car_info_input,
				container, false);
		// Must run before initView, because initView branches on fragment_type and uses car_size.
		initData();
		initView(rootView);

		return rootView;
	}

	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments, type and car_size stay 0 and car stays null, and initView then
			// takes its add branch.
			fragment_type = bundle.getInt("type");
			car = (UserCarResponseBean.Car) bundle.getSerializable("car");
			car_size = bundle.getInt("car_size");
		}
	}

	private void initView(View rootView) {
		etNickName = (EditText) rootView.findViewById(R.id.etNickName);
		etCarPlateNum = (EditText) rootView.findViewById(R.id.etCarPlateNum);
		etCarType = (EditText) rootView.findViewById(R.id.etCarType);
		etCarYears = (EditText) rootView.findViewById(R.id.etCarYears);
		etCarMileage = (EditText) rootView.findViewById(R.id.etCarMileage);

		etCarMark = (EditText) rootView.findViewById(R.id.etCarMark);
		etCarEngineNum = (EditText) rootView.findViewById(R.id.etCarEngineNum);
		etUserName = (EditText) rootView.findViewById(R.id.etUserName);
		etCarModel = (EditText) rootView.findViewById(R.id.etCarModel);
		etVciDate = (EditText) rootView.findViewById(R.id.etSafeDate);
		etArDate = (EditText) rootView.findViewById(R.id.etCarCheckDate);

		btnCommit = (Button) rootView.findViewById(R.id.btnCommit);

		btnCommit.setOnClickListener(this);

		// Listening to both clicks and focus changes opens the picker whether the field is tapped
		// or reached by focus.
		etCarType.setOnClickListener(this);
		etCarType.setOnFocusChangeListener(this);
		etCarPlateNum.setOnClickListener(this);
		etCarPlateNum.setOnFocusChangeListener(this);
		etCarYears.setOnClickListener(this);
		etCarYears.setOnFocusChangeListener(this);
		etVciDate.setOnClickListener(this);
		etVciDate.setOnFocusChangeListener(this);
		etArDate.setOnClickListener(this);
		etArDate.setOnFocusChangeListener(this);

		if (2 == fragment_type) {
			setTitleText(R.string.update_car);
			btnCommit.setText(R.string.update);
			flashCarDetail();
		} else {
			// add car
			setTitleText(R.string.add_car);
			btnCommit.setText(R.string.submit);
			etCarType.setEnabled(true);
			etCarYears.setEnabled(true);
			etCarMileage.setEnabled(true);

			// The default nickname is the default-car string followed by car_size, so car_size 2
			// appends "2".
			etNickName.setText(getString(R.string.default_car) + car_size);
		}

	}

	/**
	 * 更新车辆详情
	 */
	private void flashCarDetail() {
		// Without a car id no request is sent and the fields stay empty.
		if (car == null || TextUtils.isEmpty(car.getCarId()))
			return;

		PrideRaConfig.getInstance().setFlashUserCar(true);
		BaseCarIdRequestBean bean = new BaseCarIdRequestBean(car.getCarId());
		RequestManager.getUserCarDetail(this, bean);
	}

	@Override
	public void dealResult(Message msg) {
		// Runs for every reply, whatever its method name, before the name is checked.
		endLoading();

		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("AddCarInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					ToastHelper.defaultHint(getActivity(),
							getString(R.string.car_update_ok));
					PrideRaConfig.getInstance().setFlashUserCar(true);
					// On add success the user-car flag is set before the host activity is
					// finished.
					getActivity().finish();
				}
			}
		} else if ("UpdateCarInfo".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					// On update success both refresh flags are set, and modifyEnd is called on the
					// host; the cast requires the host to be a CarInfoActivity.
					PrideRaConfig.getInstance().setFlashCarDetail(true);
					PrideRaConfig.getInstance().setFlashUserCar(true);

					((CarInfoActivity) getActivity()).modifyEnd();
				}
			}
		} else if ("UserCarDetail".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				PrideRaConfig.getInstance().setFlashCarDetail(false);

				UserCarDetailResponseBean bean = (UserCarDetailResponseBean) baseResponse
						.getObjResponse();
				etNickName.setText(bean.getCarName());
				etCarPlateNum.setText(bean.getCarNo());
				brand = bean.getBrand();
				branch = bean.getBranch();
				year = bean.getYear();
				type = bean.getType();
				// Uses the same four parts and the same space-joined format as onActivityResult,
				// so a loaded car and a chosen car look alike.
				String str_car_type = brand + " " + branch + " " + year + " "
						+ type;
				etCarType.setText(str_car_type);
				etCarYears.setText(bean.getRoadTime());
				etCarMileage.setText(bean.getMiles() + getString(R.string.km));
				etCarMark.setText(bean.getVin());
				etCarEngineNum.setText(bean.getEngineNo());
				etUserName.setText(bean.getOwner());
				etCarModel.setText(bean.getModel());
				etVciDate.setText(bean.getVciTime() + "");
				etArDate.setText(bean.getArTime());

				// These plate parts are kept for the update request and are passed to
				// CarNumberActivity when the plate field is opened.
				no_area = bean.getNo_area();
				no_content = bean.getNo_content();
			}
		}

		// The base handler runs after this one for every reply.
		super.dealResult(msg);
	}

	// 拿到日期设置到界面来
	public void setDateValue(String strDate, int type) {
		// CarYear，VciDate，ArDate;
		if (DATE_DIALOG_REG == type) {
			// The fields are null until initView has run, and a date that arrives before then is
			// dropped.
			if (etCarYears != null) {
				etCarYears.setText(strDate);
			}
		} else if (DATE_DIALOG_SAFE == type) {
			if (etVciDate != null) {
				etVciDate.setText(strDate);
			}
		} else if (DATE_DIALOG_CHECK == type) {
			if (etArDate != null) {
				etArDate.setText(strDate);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCommit:// 上传 修改
			if (2 == fragment_type) {
				String nickname = etNickName.getText().toString();// 车辆昵称
				String carNum = etCarPlateNum.getText().toString();// 车牌号
				String engine_num = etCarEngineNum.getText().toString();// 发动机
				String car_rcode = etCarMark.getText().toString();// 识别码（车架号）
				String car_mode = etCarModel.getText().toString();// 车辆型号
				String people = etUserName.getText().toString();// 车主
				String ins_data = etVciDate.getText().toString();// 保险日期
				String exm_data = etArDate.getText().toString();// 年检日期

				// Both modes require a nickname and a plate number before anything is sent.
				if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(carNum)) {
					ToastHelper.defaultHint(getActivity(),
							getString(R.string.car_update_hint2));
					return;
				}
				// 车架号必须为17位
				if (!TextUtils.isEmpty(car_rcode) && 17 != car_rcode.length()) {
					// Reached only for a non-empty VIN whose length is not 17, so an empty VIN
					// passes. Edit mode and add mode show different hint strings here.
					ToastHelper.defaultHint(getActivity(),
							getString(R.string.vin_length_notes));
					return;
				}
				// 字母大写
				if (!TextUtils.isEmpty(car_rcode))
					car_rcode = car_rcode.toUpperCase(Locale.ENGLISH);
				// Locale.ENGLISH makes the upper-casing independent of the device locale; in a
				// Turkish locale, for example, "i" would otherwise become a dotted capital I.
				if (!TextUtils.isEmpty(engine_num))
					engine_num = engine_num.toUpperCase(Locale.ENGLISH);
				if (!TextUtils.isEmpty(carNum))
					carNum.toUpperCase(Locale.ENGLISH);// 分离车牌号是对的，无需格式化

				// The plate is sent as the stored no_area and no_content parts, not as the text in
				// etCarPlateNum.
				UpdateCarInfoRequestBean requestBean = new UpdateCarInfoRequestBean(
						car.getCarId(), nickname, engine_num, car_rcode,
						no_area, no_content);
				requestBean.initValue(car_mode, people, ins_data, exm_data);
				RequestManager.updateUserCar(this, requestBean);
			} else if (1 == fragment_type) {
				String nickname = etNickName.getText().toString();// 车辆昵称
				String carNum = etCarPlateNum.getText().toString();// 车牌号
				// Add mode also reads the registration date and the mileage, which the update
				// request does not carry.
				String carAge = etCarYears.getText().toString();// 车型年限
				String carMileage = etCarMileage.getText().toString();// 车辆行驶距离

				String car_rcode = etCarMark.getText().toString();// 识别码（车架号）
				String engine_num = etCarEngineNum.getText().toString();// 发动机编号
				String people = etUserName.getText().toString();// 车主
				String car_mode = etCarModel.getText().toString();// 车辆型号
				String ins_data = etVciDate.getText().toString();// 保险日期
				String exm_data = etArDate.getText().toString();// 年检日期

				if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(carNum)) {
					ToastHelper.defaultHint(getActivity(),
							getString(R.string.car_update_hint2));
					return;
				}
				// 车架号必须为17位
				if (!TextUtils.isEmpty(car_rcode) && 17 != car_rcode.length()) {
					ToastHelper.defaultHint(getActivity(),
							getString(R.string.vin_length_hint));
					return;
				}
				// 字母大写
				if (!TextUtils.isEmpty(car_rcode))
					car_rcode = car_rcode.toUpperCase(Locale.ENGLISH);
				else
					car_rcode = "";

				// The unit is appended to non-empty text, so "12000" becomes "12000Km" and an empty
				// field stays empty.
				if (!TextUtils.isEmpty(carMileage))
					carMileage = carMileage + "Km";
				// brand, branch, year and type stay null in add mode until the car chooser has
				// returned.
				AddCarInfoRequestBean bean = new AddCarInfoRequestBean(
						nickname, no_area, no_content, carAge, carMileage,
						brand, branch, year, type);
				bean.setCarInfo(engine_num, car_rcode, people, car_mode,
						ins_data, exm_data);
				RequestManager.addCarInfo(this, bean);
				// The loading state shown here is closed by endLoading when dealResult gets the
				// reply.
				startLoading();
			}
			break;
		case R.id.etCarType:// 车型
			// Each of the five picker fields goes through helpInput, which checks the view id
			// again.
			helpInput(v);
			break;
		case R.id.etCarYears:// 车型年限
			helpInput(v);
			break;

		case R.id.etCarPlateNum:// 车牌号
			helpInput(v);
			break;
		case R.id.etSafeDate:// 保险日期;
			helpInput(v);
			break;
		case R.id.etCarCheckDate:// 年检日期
			helpInput(v);
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The picker opens only when a field gains focus; losing focus does nothing.
		if (R.id.etCarType == v.getId()) {
			if (hasFocus) {
				helpInput(v);
			}
		} else if (R.id.etCarYears == v.getId()) {
			if (hasFocus) {
				helpInput(v);
			}
		} else if (R.id.etCarPlateNum == v.getId()) {
			if (hasFocus) {
				helpInput(v);
			}
		} else if (R.id.etSafeDate == v.getId()) {
			if (hasFocus) {
				helpInput(v);
			}
		} else if (R.id.etCarCheckDate == v.getId()) {
			if (hasFocus) {
				helpInput(v);
			}
		}
	}

	private void helpInput(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard before the picker or dialog opens.
		if (imm.isActive()) { // 思路是当输入法已经开启时避免输入法反复开启导致闪屏（先关闭再开启）
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (R.id.etCarType == v.getId()) {
			Intent intent = new Intent(getActivity(), ChooseCarActivity.class);
			// ActType 0 is passed to ChooseCarActivity, and the result returns under
			// CarRequestCode.
			intent.putExtra("ActType", 0);
			startActivityForResult(intent, CarRequestCode);
		} else if (R.id.etCarYears == v.getId()) {
			// The activity shows the dialog; setDateValue with DATE_DIALOG_REG writes the chosen
			// date into etCarYears.
			getActivity().showDialog(
					com.pridera.view.fragment.CarInfoInputFragment.DATE_DIALOG_REG);
		} else if (R.id.etCarPlateNum == v.getId()) {
			Intent intent = new Intent(getActivity(), CarNumberActivity.class);
			// Passes the current plate parts, which are null until a plate has been loaded or
			// chosen.
			intent.putExtra("no_area", no_area);
			intent.putExtra("no_content", no_content);
			startActivityForResult(intent, PlateNumberRequestCode);
		} else if (R.id.etSafeDate == v.getId()) {
			getActivity().showDialog(
					com.pridera.view.fragment.CarInfoInputFragment.DATE_DIALOG_SAFE);
		} else if (R.id.etCarCheckDate == v.getId()) {
			getActivity().showDialog(
					com.pridera.view.fragment.CarInfoInputFragment.DATE_DIALOG_CHECK);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so cancelled results are ignored.
		if (-1 == resultCode) {
			if (CarRequestCode == requestCode) {
				if (data != null) {
					brand = data.getStringExtra("brand");
					branch = data.getStringExtra("branch");
					year = data.getStringExtra("year");
					type = data.getStringExtra("type");
					String str_car_type = brand + " " + branch + " " + year
							+ " " + type;
					etCarType.setText(str_car_type);
				}
			} else if (PlateNumberRequestCode == requestCode) {
				if (data != null) {
					no_area = data.getStringExtra("no_area");
					no_content = data.getStringExtra("no_content");
					if (!TextUtils.isEmpty(no_area))
						no_area = no_area.toUpperCase(Locale.ENGLISH);
					if (!TextUtils.isEmpty(no_content))
						no_content = no_content.toUpperCase(Locale.ENGLISH);
					// When the area equals the "others" string, only the content is shown;
					// otherwise the two are joined, so area "A" and content "12345" show "A12345".
					if (getString(R.string.others).equals(no_area)) {
						etCarPlateNum.setText(no_content);// 车牌号
					} else {
						etCarPlateNum.setText(no_area + no_content);// 车牌号
					}
				}
			}
		}
		// The base class also receives every result, whether or not it was handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
