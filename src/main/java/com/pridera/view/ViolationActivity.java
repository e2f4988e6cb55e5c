/*
 * Lists traffic violations for one car passed in the intent, and opens a detail list for a tapped
 * entry. initData reads the car and sets the header. initView binds the inner adapter and requests
 * violations for that car. dealResult stores the reply in bean, which the adapter reads directly.
 * Tapping a row turns that item into label-plus-value strings and hands them to ListActivity.
 */
package com.pridera.view;

import android.content.DialogInterface;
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
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.bean.ViolationResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;

import java.util.ArrayList;

public class ViolationActivity extends HttpActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Shared with MyAdaper: the adapter keeps no list of its own and reads this field each time it
	 * is asked for a count or a row.
	 */
	private ViolationResponseBean bean;
	private MyAdaper adapter;
	/**
	 * Null when the intent carries no "car" extra; then no request is sent and the list stays
	 * empty.
	 */
	private UserCarResponseBean.Car car;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_violation);
		// initData runs first so car is set before initView decides whether to send the request.
		initData();
		initView();
	}
	
	private void initData()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle != null)
			{
				car = (UserCarResponseBean.Car)bundle.getSerializable("car");
			}
		}
		
		TextView tv=(TextView)findViewById(R.id.tvHead);
		if(car!=null)
		   tv.setText(String.format(getString(R.string.violation_hint), car.getCarName()));
	}
	
	private void initView() 
	{
		ListView lv=(ListView)findViewById(R.id.listView);
		adapter=new MyAdaper();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		
		setTitleText(R.string.break_rules);

		if(car!=null)
		{
		   BaseCarIdRequestBean requestBean=new BaseCarIdRequestBean(car.getCarId());
		   RequestManager.getViolation(this,requestBean);
		   startLoading();
		}
	}

	@Override
	public void dealResult(Message msg)
	{
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("violation".equals(baseResponse.getMethodName()))
		{
			if (baseResponse.getReturnCode() == 0) 
			{
				ViolationResponseBean bean = (ViolationResponseBean) baseResponse.getObjResponse();
				// The data is accepted only when both the response code and the error code are 0.
				if(bean.getCode() == 0 && bean.getErrorCode() == 0)
				{
					this.bean=bean;
					// The adapter is refreshed after the field is set, because getCount and
					// getView read it.
					adapter.notifyDataSetChanged();
					// A successful reply with no result, no list or an empty list still replaces
					// bean, and the user then sees a note instead of a bare empty screen.
					if (bean.getResult()==null
							|| bean.getResult().getLists()==null
							|| bean.getResult().getLists().size()<=0) {
						DialogHelper.noteShow(this, getString(R.string.violation_null_hint));
					}
				}
				else {
					// Only this one error code shows a dialog, and its OK button finishes the
					// activity through listener; other errors show nothing.
					if (200204 == bean.getErrorCode()) {
						DialogHelper.noteShow(this, getString(R.string.violation_arg_hint), 
								getResources().getString(R.string.OK), listener);
					}
				}
				
			}
		}
		super.dealResult(msg);
	}
	
	/**
	 * Closes the screen when the user confirms the error dialog.
	 */
	DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// The tag holds the row position written in getView, which selects the item.
		MyAdaper.ViewHold vh=(MyAdaper.ViewHold) view.getTag();
		ViolationResponseBean.Item item=bean.getResult().getLists().get(vh.position);
		if (bean == null||
			bean.getResult()==null ||
			bean.getResult().getLists()==null ||
			item==null) {
			return;
		}
		// Five lines in fixed order (time, place, fine, state and type), each made of a
		// string-resource label followed by the value.
		ArrayList<String> ilist=new ArrayList<String>();
		ilist.add(getString(R.string.time)+item.getDate());
		ilist.add(getString(R.string.place)+item.getArea());
		ilist.add(getString(R.string.fine)+item.getMoney());
		ilist.add(getString(R.string.state)+item.getHandled());
		ilist.add(getString(R.string.type)+item.getAct());
		Intent intent=new Intent(this,ListActivity.class);
		intent.putExtra("title", getString(R.string.break_rules));
		// Passed as an ArrayList of strings, together with the "title" extra.
		intent.putExtra("list",ilist);
		startActivity(intent);
	}

	class MyAdaper extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns 0 while bean or any level below it is null, for example before the first
			// reply arrives.
			int count = 0;
			if (bean==null||
					bean.getResult()==null ||
					bean.getResult().getLists()==null) {
				return count;
			}
			ArrayList<ViolationResponseBean.Item> ilist = bean.getResult().getLists();
			if (ilist!=null) {
				count = ilist.size();
				return ilist.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from bean by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh;
			// Recycled rows reuse their ViewHold, so findViewById runs only when a row is first
			// inflated.
			if (convertView==null) {
				vh=new ViewHold();
				convertView=getLayoutInflater().inflate(R.layout.item_violation, parent, false);
				vh.title=(TextView)convertView.findViewById(R.id.tvTitle);
				vh.subTitle=(TextView)convertView.findViewById(R.id.tvSubTitle);
				vh.detail=(TextView)convertView.findViewById(R.id.tvDetail);
				convertView.setTag(vh);
			}else{
				vh=(ViewHold) convertView.getTag();
			}
			
			// Set on every bind, because a recycled view may have shown another position before.
			vh.position = position;

			ArrayList<ViolationResponseBean.Item> ilist = bean.getResult().getLists();
			vh.title.setText(ilist.get(position).getArea());
			vh.detail.setText(ilist.get(position).getAct());
			vh.subTitle.setText(ilist.get(position).getDate());
			return convertView;
		}
		
		class ViewHold{
			int position;
			TextView title,subTitle,detail;
		}
	}
}
