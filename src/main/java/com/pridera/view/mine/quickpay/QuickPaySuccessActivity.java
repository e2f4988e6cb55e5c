/*
 * Shows the breakdown of a paid quick-pay order read from the "quickPayOrder" intent extra,
 * filling one text view per amount. Pressing back opens QuickPayActivity and finishes this screen.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.view.BaseActivity;

public class QuickPaySuccessActivity extends BaseActivity{

	private TextView orderIdTextView;
	private TextView shopNameTextView;
	private TextView totalAmountTextView;
	private TextView amountAfterDiscountTextView;
	private TextView scoreTextView;
	private TextView pieTextView;
	private TextView realPayTextView;
	private TextView generateScoreTextView;
	
	private QuickPayOrder quickPayOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_order_pay_success);
		this.setTitleText("哇哉支付");
		
		// The extra is required, since each field below reads it with no null check.
		this.quickPayOrder = (QuickPayOrder)getIntent().getSerializableExtra("quickPayOrder");
		orderIdTextView = (TextView)findViewById(R.id.tv_order_id);
		shopNameTextView = (TextView)findViewById(R.id.tv_shop);
		totalAmountTextView = (TextView)findViewById(R.id.tv_total_amount);
		amountAfterDiscountTextView = (TextView)findViewById(R.id.tv_amount_after_discount);
		scoreTextView = (TextView)findViewById(R.id.tv_score);
		pieTextView = (TextView)findViewById(R.id.tv_pie);
		realPayTextView = (TextView)findViewById(R.id.tv_real_pay);
		generateScoreTextView = (TextView)findViewById(R.id.tv_generated_score);
		
		orderIdTextView.setText(quickPayOrder.getOrder_id());
		shopNameTextView.setText(quickPayOrder.getShopName());
		// Every amount is shown with two decimals and a 元 suffix, e.g. 30 becomes "30.00元".
		totalAmountTextView.setText(String.format("%.2f元", quickPayOrder.getPrice()));
		amountAfterDiscountTextView.setText(String.format("%.2f元", quickPayOrder.getDiscount_price()));
		// The points used are shown as an amount in 元 like the money fields.
		scoreTextView.setText(String.format("%.2f元", quickPayOrder.getPoint_used()));
		pieTextView.setText(String.format("%.2f元", quickPayOrder.getMoney_used()));
		realPayTextView.setText(String.format("%.2f元", quickPayOrder.getTo_pay_money()));
		generateScoreTextView.setText(String.format("%.2f元", quickPayOrder.getPoint_gen()));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts a new QuickPayActivity and finishes this one; super is not called, and false
		// is returned for every key, so other keys get no handling here.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, QuickPayActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		return false;
	}
}
