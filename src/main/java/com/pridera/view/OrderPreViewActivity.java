/*
 * Shows a read-only summary of the booking held in OrderMainActivity.order, then submits it or
 * deletes it using the order id the server returned at booking time. Submit and cancel buttons
 * send requests. On a code-0 reply, an OK dialog is shown whose button closes the screen. A
 * successful submit also sets config flags, one of which makes OrderMainActivity close itself in
 * onStart. Pressing back sends the delete request for the unsubmitted booking.
 */
package com.pridera.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdOrderIdRequestBean;
import com.pridera.model.bean.BaseOrderIdRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.NewOrderSubmitRespBean;
import com.pridera.model.db.entity.Order;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *    预约订单 预览界面
 * */
public class OrderPreViewActivity extends
		HttpActivity implements DialogInterface.OnClickListener, View.OnClickListener {

	private ArrayList<Map<String, Object>> datalist;
	/**
	 * Service ids split out of the order's comma-joined svc_ids string; only their count is shown.
	 */
	private String[] ids;

	public OrderPreViewActivity() {
		datalist = new ArrayList<Map<String, Object>>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_preview);
		
		setTitleText(R.string.order_preview);

		ListView list = (ListView) findViewById(R.id.order_preview_list);
		Button btn = (Button) findViewById(R.id.order_preview_action);
		btn.setOnClickListener(this);
		btn = (Button) findViewById(R.id.order_preview_cancel);
		btn.setOnClickListener(this);

		SimpleAdapter mAdapter = new SimpleAdapter(this, datalist,
				R.layout.edit_list_item, new String[] { "Name", "Value" },
				new int[] { R.id.edit_item_name, R.id.edit_item_value });

		bindData();
		list.setAdapter(mAdapter);

		mAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				boolean charge = false;
				if (view.getId() == R.id.edit_item_name) {
					TextView name_view = (TextView) view;
					// Only Integer names are handled: 0 hides the label, as used for the date row,
					// and any other value is looked up as a string resource. Other views return
					// false and use default binding.
					if (data instanceof Integer) {// res id
						int res_id = (Integer) data;
						if (res_id == 0) {
							name_view.setVisibility(View.GONE);
						} else {
							name_view.setVisibility(View.VISIBLE);
							String text = getResources().getText(res_id) + ":";
							name_view.setText(text);
						}
						charge = true;
					}
				}
				return charge;
			}

		});
	}

	/**
	 * Called in onCreate, so it reads the order as it stands when this screen opens; later changes
	 * to the shared order are not shown.
	 */
	private void bindData() {

		Order order = OrderMainActivity.order;

		HashMap<String, Object> map = new HashMap<String, Object>();

		datalist.clear();

		// date
		map.put("Name", 0);
		map.put("Value", new StringBuilder().append(order.getDate()).append(" ")
				.append(order.getHour()).toString());
		datalist.add(map);

		// city
		map = new HashMap<String, Object>();
		map.put("Name", R.string.city);
		map.put("Value", new StringBuilder().append(order.getProvince())
				.append(",").append(order.getCity()).toString());
		datalist.add(map);

		// item
		map = new HashMap<String, Object>();
		map.put("Name", R.string.item);
		String id_arr = order.getSvc_ids();
		// The item row shows the number of comma-separated ids; for example, "3,7,12" gives 3
		// followed by the Xiang text.
		ids = id_arr.split(",");

		if (ids != null) {
			map.put("Value", new StringBuilder().append(ids.length)
					.append(getString(R.string.Xiang)).toString());
			datalist.add(map);
		}

		// shop
		map = new HashMap<String, Object>();
		map.put("Name", R.string.shop);
		map.put("Value", order.getShopValue());
		datalist.add(map);

		// invoice title
		map = new HashMap<String, Object>();
		map.put("Name", R.string.invoiceTitle);
		map.put("Value", order.getInvoiceTitle());
		datalist.add(map);

		// message
		map = new HashMap<String, Object>();
		map.put("Name", R.string.Message);
		map.put("Value", order.getText());
		datalist.add(map);
	}
	
	private void orderSubmit() {
		// Submits by order id alone; that id was stored from the booking reply before this screen
		// was started.
		BaseOrderIdRequestBean requestBean = new BaseOrderIdRequestBean(String.valueOf(OrderMainActivity.order.getOrderId()));
		RequestManager.getNewOrderSubmit(this, requestBean);
	}
	
	private void orderCancel() {
		BaseCarIdOrderIdRequestBean requestBean = new BaseCarIdOrderIdRequestBean(String.valueOf(OrderMainActivity.order.getCarId()), String.valueOf(OrderMainActivity.order.getOrderId()));
		RequestManager.getNewOrderDelete(this, requestBean);
	}
	
	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		String key = baseResponse.getMethodName();
		if (baseResponse.getReturnCode() == 0) {
			if(key.equals("NewOrder_submit_order")) {
				// Both flags are set only on bean code 0; the server's tip text is shown if
				// present, with a default success message otherwise.
				NewOrderSubmitRespBean bean = (NewOrderSubmitRespBean) baseResponse.getObjResponse();
				if(bean.getCode() == 0) {
					PrideRaConfig.getInstance().setFlashCarDetail(true);
					PrideRaConfig.getInstance().setFlashUserCar(true);
					
					String tip = bean.getTip();
					if(tip == null) tip = getResources().getString(R.string.order_submit_success);
				    DialogHelper.noteShow(this, tip, getResources().getString(R.string.OK), this);
				}
			}else if(key.equals("NewOrder_del_book")) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.getObjResponse();
				if(bean.getCode() == 0) {
				    // Uses the same dialog listener as a submit, so closing either dialog finishes
				    // the screen.
				    DialogHelper.noteShow(this, getResources().getString(R.string.order_cancel_success), getResources().getString(R.string.OK), this);
				}
			}
		}
		super.dealResult(msg);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dialog button handler: finishes the screen once the submit or cancel result has been
		// acknowledged.
		this.finish();	
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_preview_action) {//确认提交
			startLoading();
			orderSubmit();
		} else if (v.getId() == R.id.order_preview_cancel) {//取消订单
			startLoading();
			orderCancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delete request is sent without startLoading, and the key still goes to the default
		// handling afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK) {//删除未提交订单
			orderCancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
