/*
 * Shows a list and returns either a province, or a city together with its province, to the caller.
 * The caller's "type" extra chooses the mode. Province modes load provinces and return the tapped
 * name. City modes load cities at once when a province was passed in; otherwise they load
 * provinces first and fetch the tapped province's cities. provinceIsOk and cityIsOk record which
 * list is showing, so onItemClick can decide whether a tap drills down or finishes with RESULT_OK.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.CityRequestBean;
import com.pridera.model.bean.CityResponseBean;
import com.pridera.model.bean.ProvinceResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;

import java.util.ArrayList;

public class ProvinceCityActivity extends HttpActivity implements AdapterView.OnItemClickListener {

	/**
	 * Mode codes read from the "type" extra; 84 is used when the extra is absent.
	 */
	private static final int ProvinceRequest = 81;
	private static final int CityRequest = 82;
	private static final int CityAllRequest = 83;
	private static final int ProvinceAllRequest = 84;
	private static final int OperationCity = 85;
	
	private int type = ProvinceAllRequest;
	private String province;
	
	private MyAdaper adaper;
	private ArrayList<String> infoList;
	/**
	 * provinceIsOk is set when a province list loads or the caller supplied a province, and
	 * cityIsOk when a city list loads. onItemClick checks cityIsOk first, so once cities are
	 * showing a tap returns a result.
	 */
	private boolean provinceIsOk;
	private boolean cityIsOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_city);
		initDate();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(ProvinceAllRequest == type || ProvinceRequest == type){
			if(provinceIsOk){
				Intent intent = new Intent();
				intent.putExtra("province", infoList.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		}else if(CityAllRequest == type || CityRequest == type || OperationCity == type){
			if(cityIsOk){
				Intent intent = new Intent();
				intent.putExtra("city", infoList.get(position));
				// The returned province is either the caller's or the one tapped on the previous
				// screen state.
				intent.putExtra("province", province);
				setResult(RESULT_OK, intent);
				finish();
			}else if(provinceIsOk){
				// The tapped province is remembered so it can be returned with the city.
				province = infoList.get(position);
				getCity(infoList.get(position));
				startLoading();
			}
		}
	}
	
	private void getCity(String province){
		CityRequestBean bean = new CityRequestBean(province);
		// CityAllRequest calls RequestManager.getCity and CityRequest calls getCityAll. Other
		// modes send nothing from here.
		if(CityAllRequest == type){
			RequestManager.getCity(this, bean);
		}else if(CityRequest == type){
			RequestManager.getCityAll(this, bean);
		}
	}

	private void getProvince(int requestType){
		BaseRequestBean requestBean = new BaseRequestBean();
		// ProvinceAllRequest calls getProvince and ProvinceRequest calls getProvinceAll. Other
		// values send nothing.
		if(ProvinceAllRequest == requestType){
			RequestManager.getProvince(this, requestBean);
		}else if(ProvinceRequest == requestType){
			RequestManager.getProvinceAll(this, requestBean);
		}
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("Province".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0){
				ProvinceResponseBean bean = (ProvinceResponseBean) baseResponse.getObjResponse();
				if(bean.getCode() == 0){
					provinceIsOk = true;
					ArrayList<String> tlist = bean.getList();
					// A null list keeps the previous entries, although the flag above is still
					// set.
					if(tlist != null){
						infoList = bean.getList();
						adaper.notifyDataSetChanged();
					}
				}
			}
		}else if("City".equals(baseResponse.getMethodName()) || "Operation_City".equals(baseResponse.getMethodName())){
			if(baseResponse.getReturnCode() == 0){
				CityResponseBean bean = (CityResponseBean) baseResponse.getObjResponse();
				if(bean.getCode() == 0){
					cityIsOk = true;
					ArrayList<String> tlist = bean.getList();
					if (tlist != null) {
						infoList = bean.getList();
						adaper.notifyDataSetChanged();
					}
				}
			}
		}
		super.dealResult(msg);
	}

	private void initDate(){
		infoList = new ArrayList<String>();
		Intent intent = getIntent();
		if(intent != null){
			// A missing type gives 84 (all provinces). A missing province gives null, which the
			// isEmpty check in initView treats as empty.
			type = intent.getIntExtra("type", ProvinceAllRequest);
			province = intent.getStringExtra("province");
		}
	}

	private void initView() {
		setTitleText(R.string.city);
		ListView lv = (ListView) findViewById(R.id.listView);
		adaper = new MyAdaper();
		lv.setAdapter(adaper);
		lv.setOnItemClickListener(this);
		
		if(CityAllRequest == type || CityRequest == type){
			if(TextUtils.isEmpty(province)){
				// Without a province, CityAllRequest loads provinces through ProvinceAllRequest
				// and CityRequest through ProvinceRequest.
				int provinceType = ProvinceAllRequest;
				if(CityAllRequest == type)
					provinceType = ProvinceAllRequest;
				else if(CityRequest == type)
					provinceType = ProvinceRequest;
				getProvince(provinceType);
			}else{
				provinceIsOk = true;
				getCity(province);
			}
		}else if(ProvinceAllRequest == type || ProvinceRequest == type){
			getProvince(type);
		}else if(OperationCity == type){
			RequestManager.getOperationCity(this, new BaseRequestBean());
		}
		
		// Started for the request sent above; dealResult ends it.
		startLoading();
	}

	class MyAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows infoList, which dealResult replaces before calling
			// notifyDataSetChanged.
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold = null;
			// Row views are recycled, and the holder kept in the view's tag avoids a findViewById
			// call on every bind.
			if (convertView == null) {
				hold = new ViewHold();
				convertView = getLayoutInflater().inflate(
						R.layout.item_valuelist_team, parent, false);
				hold.tv = (TextView) convertView.findViewById(R.id.tvValue);

				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}
			hold.position = position;
			hold.tv.setText(infoList.get(position));
			return convertView;
		}
	}

	class ViewHold {
		int position;
		TextView tv;
	}
}
