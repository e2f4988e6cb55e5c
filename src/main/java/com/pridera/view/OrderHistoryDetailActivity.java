/*
 * Shows the detail of one past order. The car and order ids come from the launching intent, and
 * when both are present a detail request is sent with the loading indicator shown. The reply comes
 * back through dealResult, which fills the list adapter only when it is the order-detail reply and
 * both result codes are zero. Tapping a row that has a value moves the adapter's state forward,
 * and the button opens the comment screen for the same order.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseCarIdOrderIdRequestBean;
import com.pridera.model.bean.OrderHistoryDetailResponseBean;
import com.pridera.model.bean.OrderServerDetailResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.widget.OrderHistoryDetailAdapter;

public class OrderHistoryDetailActivity extends HttpActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private ListView lv;
	private OrderHistoryDetailAdapter adapter;
	private String car_id;
	private String order_id;
	private Button btnComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_history);

		// initData must run first because initView hands order_id to the adapter's constructor.
		initData();
		initView();
	}

	private void initView() {
		btnComment = (Button) findViewById(R.id.btnDiscuss);
		btnComment.setOnClickListener(this);

		lv = (ListView) findViewById(R.id.listView);
		adapter = new OrderHistoryDetailAdapter(this, order_id);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		setTitleText(R.string.order_history_detail);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			car_id = intent.getStringExtra("car_id");
			order_id = intent.getStringExtra("order_id");
		}

		// Both ids are required; if either is missing or empty, no request is sent and the list
		// keeps whatever the adapter starts with.
		if (!TextUtils.isEmpty(car_id) && !TextUtils.isEmpty(order_id)) {
			startLoading();
			BaseCarIdOrderIdRequestBean requestBean = new BaseCarIdOrderIdRequestBean(car_id, order_id);
			RequestManager.getOrderHistoryDetailList(this, requestBean);
		}
	}

	@Override
	public void dealResult(Message msg) {
		// The loading indicator is closed for every message, whichever request it answers.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Success is checked at two levels, the response's return code and then the bean's own
		// code; any other method name or a non-zero code leaves the adapter untouched.
		if ("OrderDetailHistory".equals(baseResponse.getMethodName()) && baseResponse.getReturnCode() == 0) {
			OrderHistoryDetailResponseBean bean = (OrderHistoryDetailResponseBean) baseResponse.getObjResponse();
			if (bean.getCode() == 0) {
				adapter.update(bean);
			}
		}
		// Every message, handled here or not, is also passed on to the base class.
		super.dealResult(msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes each row's tag is the adapter's ViewHold.
		OrderHistoryDetailAdapter.ViewHold hold = (OrderHistoryDetailAdapter.ViewHold) view.getTag();
		if (hold.hasItemValue()) {
			// Each tap on a row with a value raises the adapter state by one, for example from 0
			// to 1, and passes along the row's selected item.
			int state = adapter.getState();
			state++;
			adapter.setState(state, hold.selectedItem());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("order_id", order_id);
		// The comment screen reads the order from "order_detail"; a 保养 order is its default type.
		OrderServerDetailResponseBean order = new OrderServerDetailResponseBean();
		order.setOrder_id(order_id);
		intent.putExtra("order_detail", order);
		startActivity(intent);
	}

}
