/*
 * Fetches the list of cities for second-hand car search and returns the tapped one as the city
 * extra with RESULT_OK. The request is sent on creation, and dealResult swaps the reply's list
 * into infoList, which the inner adapter reads for its count and row text.
 */
package com.pridera.view.life.secondHandCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.CityResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;

import java.util.ArrayList;

/**
 * 选择城市的Activity
 */
public class SelectSecondHandCarCityActivity extends HttpActivity implements AdapterView.OnItemClickListener {

	private MyAdaper adaper;
	private ArrayList<String> infoList;
	/**
	 * Set only after a reply with code 0; until then, taps on rows are ignored.
	 */
	private boolean cityIsOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_city);
		// Starts as an empty list, so the adapter shows no rows before the reply arrives.
		infoList = new ArrayList<String>();
		initView();
		initData();
	}

	private void initData(){
		getCity();
		startLoading();
	}
	
	private void initView(){
		setTitleText("选择城市");
		
		ListView lv = (ListView) findViewById(R.id.listView);
		adaper = new MyAdaper();
		lv.setAdapter(adaper);
		lv.setOnItemClickListener(this);
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (cityIsOk) {
			Intent intent = new Intent();
			// The tapped position indexes infoList directly, since the list has no header row.
			intent.putExtra("city", infoList.get(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	class ViewHold{
		int position;
		TextView tv;
	}
	
	class MyAdaper extends BaseAdapter{
		

		@Override
		public int getCount() {
			// Reads the field each time, so a list swapped in by dealResult takes effect on the
			// next notify.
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
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHold hold = null;
			if (contentView == null) {
				hold = new ViewHold();
				// Uses the same row layout as the brand children; only its text view is filled
				// here.
				contentView = getLayoutInflater().inflate(
						R.layout.item_valuelist_team, parent, false);
				hold.tv = (TextView) contentView.findViewById(R.id.tvValue);
				contentView.setTag(hold);
			} else {
				hold = (ViewHold) contentView.getTag();
			}
			hold.position = position;
			hold.tv.setText(infoList.get(position));
			return contentView;
		}
		
	}
	
	private void getCity() {
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getSecondHandCarCity(this, requestBean);
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("SecondHandCarCity"
				.equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				CityResponseBean bean = (CityResponseBean) baseResponse
						.getObjResponse();
				if (bean.getCode() == 0) {
					cityIsOk = true;
					ArrayList<String> tlist = bean.getList();
					// A null list leaves the earlier one in place while taps are already enabled.
					if (tlist != null) {
						infoList = bean.getList();
						adaper.notifyDataSetChanged();
					}
				}
			}
		}
		super.dealResult(msg);
	}

}
