/*
 * Shows an existing order as a six-row editable list and sends a modify request for it.
 * onCreateView reads the order bean and car id from the arguments, initData builds the rows and
 * the list of chosen service ids, and initView binds the rows through a SimpleAdapter whose binder
 * greys out rows that cannot be edited. Tapping the service, invoice title or note row opens a
 * picker activity with the row position as request code. onActivityResult uses that code to find
 * the row, updates its text and the shared bean or id list, and refreshes the adapter. The submit
 * button sends those current values, and a successful reply shows a dialog whose button closes the
 * activity.
 */
package com.pridera.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.NewOrderModifyRequestBean;
import com.pridera.model.bean.OrderListResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;
import com.pridera.view.InvoiceTitleListActivity;
import com.pridera.view.OrderNotesEditActivity;
import com.pridera.view.ServiceItemSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListModifyFragment extends HttpFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

	protected Handler handler;
	private OrderListResponseBean bean;
	private String carId;
	
	/**
	 * Rows of the edit list: each map holds a string resource id under "Name", display text under
	 * "Value" and an editable flag under "Enable". initData fixes the row order, and the index
	 * constants below must match it.
	 */
	private ArrayList<HashMap<String, Object>> list_data = new ArrayList<HashMap<String, Object>>();
	/**
	 * Service ids currently chosen; seeded from the order, then replaced as a whole when the
	 * service picker returns.
	 */
	private ArrayList<Integer> service_checked = new ArrayList<Integer>();
	private SimpleAdapter adapter;
	/**
	 * Total cost reported by the service picker; it stays -1 until a picker result arrives, or
	 * when that result has no "Cost" extra.
	 */
	private int service_cost = -1;
	
	/**
	 * These equal row positions in list_data (item is row 1, invoice title row 4, message row 5)
	 * and are reused as request codes, so onActivityResult can index list_data by requestCode.
	 */
	private static final int item_index = 1; 
	private static final int invoiceTitle_index = 4;
	private static final int message_index = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The arguments must carry the order under "value" and the car id under "car_id"; the car
		// id is only forwarded to the service picker.
		bean = (OrderListResponseBean) getArguments()
				.getSerializable("value");
		carId = getArguments().getString("car_id"); 

		View rootView = inflater.inflate(R.layout.fragment_order_list_modify,
				container, false);
		
		Button btn_submit = (Button) rootView.findViewById(R.id.order_modify_action);
		TextView text = (TextView) rootView.findViewById(R.id.order_modify_text);
		
		String s = String.format(getActivity().getResources().getString(R.string.order_modify_text), bean.getOrder_id());
		
		text.setText(s);
		
		btn_submit.setOnClickListener(this);

		// initData must run before initView, because the adapter is built over list_data.
		initData();
		
		initView(rootView);
		
		return rootView;
	}

	void initData(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		list_data.clear();
		// 初始化城市信息
		map.put("Name", R.string.city);
		map.put("Value", bean.getShop_city());
		map.put("Enable", false);
		list_data.add(map);

		// 初始化项目
		map = new HashMap<String, Object>();
		map.put("Name", R.string.item);
		
		// Until a new selection is made, the item row shows the order's own service count and
		// price through the order_item_summary format.
		String summary = String.format(getActivity().getResources().getString(R.string.order_item_summary),
				bean.getSvc_num(), Integer.valueOf(bean.getPrice()));
				
		map.put("Value", summary);
		map.put("Enable", true);
		list_data.add(map);

		map = new HashMap<String, Object>();
		map.put("Name", R.string.shop);
		map.put("Value", bean.getShop_name());
		map.put("Enable", false);
		list_data.add(map);

		// 初始化日期时间
		map = new HashMap<String, Object>();
		map.put("Name", R.string.date);
		map.put("Value", bean.getDay() + " " + bean.getHour());
		map.put("Enable", false);
		list_data.add(map);

		map = new HashMap<String, Object>();
		map.put("Name", R.string.invoiceTitle);
		map.put("Value", bean.getReceipt_title());
		map.put("Enable", true);
		list_data.add(map);
		
		map = new HashMap<String, Object>();
		map.put("Name", R.string.Message);
		map.put("Value", bean.getMessage());
		map.put("Enable", true);
		list_data.add(map);

		// Each svc_id is parsed to int so the list matches the picker's integer extras; a
		// non-numeric id throws NumberFormatException.
		for(int i=0; i<bean.getSvcList().size(); i++){
			service_checked.add(Integer.parseInt(
					((OrderListResponseBean.OrderDetailItem) bean.getSvcList().get(i)).svc_id));
		}
		
	}
	private void initView(View rootView) {
		ListView list = (ListView) rootView
				.findViewById(R.id.order_modify_list);
		adapter = new SimpleAdapter(getActivity(), list_data,
				R.layout.edit_list_item, new String[] { "Name", "Value",
						"Enable" }, new int[] { R.id.edit_item_name,
						R.id.edit_item_value, R.id.edit_item_layout });
		// The binder handles two views itself: for the row layout it applies the Boolean "Enable"
		// flag to the layout and to every child, and for the name it resolves the resource id.
		// Returning false leaves the "Value" text to SimpleAdapter's default binding.
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if (view.getId() == R.id.edit_item_layout) {
					ViewGroup group = (ViewGroup) view;
					group.setEnabled((Boolean) data);
					// 不可编辑的行自己消费点击，不触发列表项点击
					group.setClickable(!(Boolean) data);

					for (int i = 0; i < group.getChildCount(); ++i) {
						// Every child of edit_item_layout is cast to TextView, so that layout may
						// contain only text views.
						TextView v = (TextView) group.getChildAt(i);
						v.setEnabled((Boolean) data);
					}
					return true;
				} else if (view.getId() == R.id.edit_item_name) {
					TextView v = (TextView) view;
					v.setText(getResources().getString(((Integer) data)));
					return true;
				}
				return false;
			}
		});
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// 下发订单修改请求
		NewOrderModifyRequestBean obj = new NewOrderModifyRequestBean(bean.getOrder_id(), NewOrderModifyRequestBean.
				setSvc_ids(service_checked));
		obj.setData(bean.getReceipt_title(), bean.getMessage());
		// The reply arrives later through dealResult.
		RequestManager.getNewOrderModify(this, obj);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case item_index:
				// 项目选择器
				if (resultCode == Activity.RESULT_OK && data != null) {
					ArrayList<Integer> check_item = data.getIntegerArrayListExtra(
							"SERVICE_CHECKED_ITEM");
					// An empty selection is ignored, so the order keeps its previous services and
					// row text.
					if(check_item.isEmpty()){
						break;
					}
					HashMap<String, Object> map = list_data.get(requestCode);
					if (map == null || data == null) {
						break;
					}
					service_cost = data.getIntExtra("Cost", -1);
					//IntegerArrayList 只能转化为ArrayList<Integer>
					service_checked = data.getIntegerArrayListExtra("SERVICE_CHECKED_ITEM");
					// Example: the picker returns 3 ids and Cost 150, so the row reads "3" + Xiang
					// + ",150" + Yuan.
					map.put(
							"Value",
							service_checked.size()
									+ getResources().getString(R.string.Xiang)
									+ "," + service_cost
									+ getResources().getString(R.string.Yuan));
					adapter.notifyDataSetChanged();
				}
				break;
			case invoiceTitle_index:
				// 请求选择发票抬头
				if (resultCode == InvoiceTitleListActivity.RESULT_OK
						&& data != null) {
					String text = data.getStringExtra("invoice");
					list_data.get(requestCode).put("Value", text);
					// The title goes into both the row and the bean, because onClick reads it from
					// the bean when submitting.
					bean.setReceipt_title(text);
					adapter.notifyDataSetChanged();
				}
				break;
			case message_index:
				// 请求订单备注
				if (resultCode == OrderNotesEditActivity.RESULT_OK
						&& data != null) {
					String text = data.getStringExtra("text");
					list_data.get(requestCode).put("Value", text);
					// As with the title, the note is stored in the bean so the submit request
					// includes it.
					bean.setMessage(text);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent();
		switch (position) {
			case item_index:
				// 服务项目选择器
				it.setClass(getActivity(), ServiceItemSelector.class);
				it.putIntegerArrayListExtra("SERVICE_CHECKED_ITEM",
						service_checked);
				it.putExtra("car_id", carId);
				break;
			case invoiceTitle_index:
				// 发票抬头选择器
				it.setClass(getActivity(), InvoiceTitleListActivity.class);
				break;
			case message_index:
				// 订单备注
				it.setClass(getActivity(), OrderNotesEditActivity.class);
				break;
			default:
				break;
		}
		// The row position doubles as the request code that onActivityResult switches on.
		startActivityForResult(it, position);
	}
	
	@Override
	public void dealResult(Message msg) {
		BaseResponse obj = DealHelper.getBaseResponse(msg);
		String key = obj.getMethodName();
		
		// The success dialog appears only when the transport return code is 0, the method is
		// "NewOrder_set_book_info" and the response body code is 0; any other reply shows nothing
		// here.
		if (obj.getReturnCode() == 0 && key.equals("NewOrder_set_book_info")) {
			BaseResponseBean order = (BaseResponseBean) obj.getObjResponse();
			if(order.getCode() == 0){
				// Passing this as the dialog listener routes OK to onClick(DialogInterface, int),
				// which finishes the host activity.
				DialogHelper.noteShow(getActivity(), getResources().getString(R.string.order_modify_success), 
						getResources().getString(R.string.OK), this);
			}
		}
		// super.dealResult runs for every reply, successes included.
		super.dealResult(msg);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		getActivity().finish();
	}

}
