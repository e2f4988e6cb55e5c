/*
 * Lets the user pick a payment channel for a mall order. It shows the order number and amount,
 * then forwards the same order to the chosen payment screen and closes itself.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.view.HttpActivity;

/** 商城订单支付方式选择界面：哇噻支付、招行一网通、银联支付 */
public class PayOrderActivity extends HttpActivity implements View.OnClickListener {
	private ShoppingOrderResponseBean shoppingOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		setTitleText("选择支付方式");
		// The "shoppingOrder" extra must be present, because the header reads it at once; e.g. a
		// total_fee of 12.5 prints as 12.50 through %.2f.
		shoppingOrder = (ShoppingOrderResponseBean) getIntent().getSerializableExtra("shoppingOrder");
		((TextView) findViewById(R.id.tv_order_msg)).setText(String.format("订单号：%s\n应付金额：¥%.2f",
				shoppingOrder.getOrder_id(), shoppingOrder.getTotal_fee()));
		findViewById(R.id.rl_pridera_pay).setOnClickListener(this);
		findViewById(R.id.rl_cmbc_pay).setOnClickListener(this);
		findViewById(R.id.rl_union_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> payActivity;
		if (v.getId() == R.id.rl_pridera_pay) {
			payActivity = PayOrderByPrideraActivity.class;
		} else if (v.getId() == R.id.rl_cmbc_pay) {
			payActivity = PayOrderByCMBCActivity.class;
		} else {
			payActivity = PayOrderByUnionPayActivity.class;
		}
		Intent intent = new Intent(this, payActivity);
		intent.putExtra("shoppingOrder", shoppingOrder);
		startActivity(intent);
		// finish() removes this chooser, so Back from the payment screen skips it.
		finish();
	}
}
