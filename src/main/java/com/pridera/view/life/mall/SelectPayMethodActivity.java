/*
 * Shows three payment options. Tapping one returns RESULT_OK with the matching PayMethod's code in
 * the "payMethod" extra and closes the screen.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridera.R;
import com.pridera.model.bean.PayMethod;
import com.pridera.view.HttpActivity;

/** 选择支付方式界面 */
public class SelectPayMethodActivity extends HttpActivity implements View.OnClickListener {
	/**
	 * Request code for callers that start this screen for a result.
	 */
	public static final int RequestCode = 1090;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pay_method);
		initView();
	}

	private void initView() {
		setTitleText("支付方式");
		findViewById(R.id.tv_pridera_account).setOnClickListener(this);
		findViewById(R.id.tv_alipay).setOnClickListener(this);
		findViewById(R.id.tv_wechat_pay).setOnClickListener(this);
	}

	private void selectPayMethod(PayMethod payMethod) {
		Intent it = new Intent();
		// Only the method's code is returned, not the enum itself.
		it.putExtra("payMethod", payMethod.getCode());
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_pridera_account) {
			selectPayMethod(PayMethod.PRIDERA_PAY);
		} else if (view.getId() == R.id.tv_alipay) {
			selectPayMethod(PayMethod.ALI_PAY);
		} else if (view.getId() == R.id.tv_wechat_pay) {
			selectPayMethod(PayMethod.WECHAT_PAY);
		}
	}

}
