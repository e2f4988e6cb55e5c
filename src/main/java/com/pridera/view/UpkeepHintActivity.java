/*
 * Shows upkeep reminders in one list that switches from a per-car summary to one car's reminder
 * details. If a car id arrives in the intent, the detail request is sent at once; otherwise the
 * summary is requested. Tapping a summary row with a positive reminder count requests that car's
 * details. dealResult routes each reply by method name into the shared adapter, and subType
 * records which kind of rows the list holds.
 */
package com.pridera.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.ServerHintDetailResponseBean;
import com.pridera.model.bean.ServerHintResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.fragment.CarListFragment;
import com.pridera.view.widget.CommonAdapter;

public class UpkeepHintActivity extends HttpActivity implements AdapterView.OnItemClickListener
{
	private static final int Hint = 0;
	private static final int HintDetail = 1;
	
	/**
	 * Kept so onItemClick can map a clicked position back to its summary item.
	 */
	private ServerHintResponseBean bean;
	private ServerHintDetailResponseBean detailBean;
	/**
	 * Hint while rows come from bean.getList(); set to HintDetail once detail rows replace them,
	 * after which item clicks do nothing.
	 */
	private int subType = Hint;
	private CommonAdapter myAdaper;
	private String carId;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upkeep_hint);
		initArg();
		initView();
	}

	private void initArg() 
	{
		// A car picked beforehand (the car list, type 18) opens straight on its reminders.
		carId = getIntent().getStringExtra(CarListFragment.NEW_ORDER_CAR_ID);
	}

	private void initView() 
	{
		TextView tv=(TextView)findViewById(R.id.tvUpkeepHint);
		tv.setText(getString(R.string.upkeep_hint));
		ListView lv=(ListView)findViewById(R.id.upkeep_listView);
		myAdaper = new CommonAdapter(this,R.layout.item_title_sub80dp);
		lv.setOnItemClickListener(this);
		lv.setAdapter(myAdaper);
		
		setTitleText(R.string.upkeep_hint);
		
		if (carId != null) {
			// On this path bean stays null, because the summary is never requested.
			RequestManager.getServerHintDetail(this, new BaseCarIdRequestBean(carId));
		} else {
			BaseRequestBean requestBean = new BaseRequestBean();
			RequestManager.getServerHint(this, requestBean);
		}
		startLoading();
	}
	
	@Override
	public void dealResult(Message msg) {
		super.endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("ServerHint".equals(baseResponse.getMethodName())) {
        	if (baseResponse.getReturnCode() == 0) {
        		ServerHintResponseBean bean = (ServerHintResponseBean) baseResponse.getObjResponse();
        		if (bean.getCode() == 0) {
					// Stored so that positions in onItemClick index the same list the adapter
					// shows.
					this.bean=bean;
					myAdaper.update(this.bean.getList());
					
				}
        	}
        } else if ("ServerHintDetail".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				ServerHintDetailResponseBean detailBean= (ServerHintDetailResponseBean) baseResponse.getObjResponse();
				if (detailBean.getCode() == 0) {
					// Detail rows go into the same adapter and replace the summary rows.
					myAdaper.update(detailBean.getRms());
					subType = HintDetail;
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on detail rows are ignored.
		if (subType == Hint) {
			ServerHintResponseBean.RmItem ri = (ServerHintResponseBean.RmItem) bean.getList().get(position);
			// rm_num arrives as a string; a detail request is sent only when its parsed count is
			// above 0.
			if (DealHelper.stringToInt(ri.getRm_num())>0) {
				BaseCarIdRequestBean carIdRequestBean=new BaseCarIdRequestBean(ri.getCar_id());
				RequestManager.getServerHintDetail(this, carIdRequestBean);	
			}
		}
	}
}
