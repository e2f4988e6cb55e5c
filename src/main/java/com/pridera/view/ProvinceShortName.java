/*
 * Loads a list of province short names from the server on start and returns the tapped entry to
 * the caller under the "Province" key. The "Logogram" reply fills infoList and is pushed to the
 * StringAdapter. infoList is kept alongside the adapter because onItemClick reads the tapped entry
 * from it by position.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ProvinceShortNameResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.StringAdapter;

import java.util.ArrayList;

public class ProvinceShortName extends HttpActivity implements AdapterView.OnItemClickListener{
	
	private StringAdapter myAdaper;
	private ArrayList<String> infoList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logogram);
		initView();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("Logogram".equals(baseResponse.getMethodName())) {
			if(baseResponse.getReturnCode() == 0){
				ProvinceShortNameResponseBean bean = (ProvinceShortNameResponseBean) baseResponse.getObjResponse();
				if(bean.getCode() == 0){
					ArrayList<String> tlist = bean.getList();
					if (tlist != null) {
						// A null list is ignored, leaving the previous list, which is empty at
						// first.
						infoList = bean.getList();
						myAdaper.update(infoList);
					}
				}
			}
		}
		
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String value = infoList.get(position);
		
		Intent intent = new Intent();
		intent.putExtra("Province", value);
		// -1 is Activity.RESULT_OK.
		setResult(-1, intent);
		finish();
	}
	
	private void initView(){
		ListView lv = (ListView) findViewById(R.id.listView);
		lv.setOnItemClickListener(this);
		myAdaper = new StringAdapter(getLayoutInflater());
		lv.setAdapter(myAdaper);
		
		BaseRequestBean requestBean = new BaseRequestBean();
		RequestManager.getProvinceShortName(this, requestBean);
		// dealResult ends the loading indicator when any reply arrives.
		startLoading();
	}

}
