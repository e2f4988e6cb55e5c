/*
 * Shows a quick-pay order that arrives as the Serializable extra "quickPayOrder", and lets the
 * user pick one of three payment screens or cancel the order. onCreate fills the amount summary
 * and each method's description from that order. onClick either forwards the same order to the
 * chosen payment screen and closes, or sends a cancel request. The reply comes back through
 * dealResult, which closes the screen only for a successful cancel and then passes every message
 * on to the parent.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.CancelQuickPayOrderRequestBean;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;

/** 快捷支付订单支付方式选择界面，也可取消订单 */
public class PayQuickOrderActivity extends HttpActivity implements View.OnClickListener {
	private QuickPayOrder quickPayOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_quick_order);
		setTitleText("选择支付方式");
		// The extra is required: the getters just below dereference it at once.
		quickPayOrder = (QuickPayOrder) getIntent().getSerializableExtra("quickPayOrder");
		((TextView) findViewById(R.id.tv_order_msg)).setText(String.format("%s\n消费金额：¥%.2f\n优惠后：¥%.2f\n应付金额：¥%.2f",
				quickPayOrder.getShopName(), quickPayOrder.getPrice(), quickPayOrder.getDiscount_price(),
				quickPayOrder.getTo_pay_money()));
		((TextView) findViewById(R.id.tv_pridera_pay)).setText(quickPayOrder.getDesc_ws());
		((TextView) findViewById(R.id.tv_cmbc_pay)).setText(quickPayOrder.getDesc_merchant());
		((TextView) findViewById(R.id.tv_union_pay)).setText(quickPayOrder.getDesc_union());
		// 余额不可用时不显示哇噻支付
		findViewById(R.id.rl_pridera_pay).setVisibility(quickPayOrder.isPay_ws() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.rl_pridera_pay).setOnClickListener(this);
		findViewById(R.id.rl_cmbc_pay).setOnClickListener(this);
		findViewById(R.id.rl_union_pay).setOnClickListener(this);
		findViewById(R.id.btnCancelOrder).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> payActivity;
		if (v.getId() == R.id.btnCancelOrder) {
			startLoading();
			// The loading indicator stays up until dealResult ends it, and the screen stays open
			// while the request runs.
			RequestManager.cancelQuickPayOrder(this, new CancelQuickPayOrderRequestBean(quickPayOrder.getOrder_id()));
			return;
		} else if (v.getId() == R.id.rl_pridera_pay) {
			payActivity = QuickPayByPrideraActivity.class;
		} else if (v.getId() == R.id.rl_cmbc_pay) {
			payActivity = QuickPayByCMBCActivity.class;
		} else {
			// Every id not matched above lands here, so this only gives the right screen while
			// just the four rows registered in onCreate call this listener.
			payActivity = QuickPayByUnionPayActivity.class;
		}
		Intent intent = new Intent(this, payActivity);
		intent.putExtra("quickPayOrder", quickPayOrder);
		startActivity(intent);
		// Finishing removes this chooser from the back stack, so leaving the payment screen does
		// not return here.
		finish();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// All three must hold: the reply is for cancelQuickPayOrder, its return code is 0, and the
		// body's own code is 0. Any other reply leaves the screen open and still reaches super
		// below.
		if ("cancelQuickPayOrder".equals(baseResponse.getMethodName()) && baseResponse.getReturnCode() == 0
				&& ((BaseResponseBean) baseResponse.getObjResponse()).getCode() == 0) {
			ToastHelper.defaultHint(this, "订单已取消");
			finish();
		}
		super.dealResult(msg);
	}
}
