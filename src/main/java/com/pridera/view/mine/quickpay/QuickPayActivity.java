/*
 * A menu screen with three entries, each opening a fill-in screen for one quick-pay type and
 * passing that type's code under the quickPayType extra.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridera.R;
import com.pridera.view.HttpActivity;

/** 
 * 哇噻快捷支付
 */
public class QuickPayActivity extends HttpActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_quick_pay);
		initView();
	}
	
	private void initView() {
		setTitleText("哇噻支付");
		findViewById(R.id.ll_car).setOnClickListener(this);
		findViewById(R.id.ll_wash_clothes).setOnClickListener(this);
		findViewById(R.id.ll_cooperation).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Car opens FillQuickPayCarActivity and washing opens FillQuickPayClothesActivity, which
		// turns the code back into a type with QuickPayType.getQuickPayType; cooperation opens the
		// generic FillQuickPayActivity.
		if (v.getId() == R.id.ll_car) {
			Intent i = new Intent(this, FillQuickPayCarActivity.class);
            i.putExtra("quickPayType", QuickPayType.QUICK_PAY_FOR_MAINTENANCE_CAR.getCode());
            startActivity(i);
		} else if (v.getId() == R.id.ll_wash_clothes) {
			Intent i = new Intent(this, FillQuickPayClothesActivity.class);
	        i.putExtra("quickPayType", QuickPayType.QUICK_PAY_FOR_WASH_CLOTHES.getCode());
	        startActivity(i);
		} else if (v.getId() == R.id.ll_cooperation) {
			Intent i = new Intent(this, FillQuickPayActivity.class);
	        i.putExtra("quickPayType", QuickPayType.QUICK_PAY_FOR_COORPERATION.getCode());
	        startActivity(i);
		}
	}
	
}
