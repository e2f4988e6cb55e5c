/*
 * Pays a quick-pay order through a third-party page in a WebView, taking the order from the
 * quickPayOrder extra and putting its id, the user's phone and the amount into the page address.
 * On each navigation the CMBKeyboardFunc helper may claim the address first; otherwise any address
 * starting with retUrl counts as a finished payment, which broadcasts UserInfoChanged and opens
 * QuickPaySuccessActivity. Back asks the server for the order state, and dealResult offers the
 * success screen when the state is "1" and finishes otherwise.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.pridera.R;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.GetQuickPayOrderStateRequestBean;
import com.pridera.model.bean.GetQuickPayOrderStateResponseBean;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.CustomAlertDialog;

/** 招商银行 */
public class QuickPayByCMBCActivity extends HttpActivity {

	/**
	 * Reaching an address that starts with this one is taken as payment finished.
	 */
	private static final String retUrl = "http://test-server.example/wasi_v2/ms/login.html";

	private QuickPayOrder quickPayOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		quickPayOrder = (QuickPayOrder) getIntent().getSerializableExtra(
				"quickPayOrder");

		String phone = PrideRaConfig.getInstance().getPhone();

		// 调用第三方
		// 支付路径
		String url = "http://test-server.example/wasi_v2/ms/third_pay/merchant/pay.php?";
		url += "order_id=" + quickPayOrder.getOrder_id();
		url += "&phone=" + phone;
		// The amount is appended as stored on the order, with no unit conversion.
		url += "&price=" + quickPayOrder.getTo_pay_money();

		setTitleText("招行一网通");
		WebView webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean consume = false;
				CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(
						QuickPayByCMBCActivity.this);
				// A new helper is built for each navigation, and addresses it handles are consumed
				// before the return check runs.
				if (kbFunc.HandleUrlCall(view, url)) {
					consume = true;
				} else if (url.startsWith(retUrl)) {
					// 更新用户信息
					notifyUserInfoUpdated();

					// 跳转到支付成功页面
					navigateToPaySuccessActivity();
					// Consuming the return address keeps it from loading; this screen stays open
					// beneath the success screen.
					consume = true;
				} else {
					consume = super.shouldOverrideUrlLoading(view, url);
				}
				return consume;
			}
		});
		webView.loadUrl(url);
	}

	private void navigateToPaySuccessActivity() {
		Intent intent = new Intent(this, QuickPaySuccessActivity.class);
		intent.putExtra("quickPayOrder", quickPayOrder);
		startActivity(intent);
	}

	private void notifyUserInfoUpdated() {
		Intent it = new Intent();
		it.setAction("UserInfoChanged");
		sendBroadcast(it);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only starts the state query; the dialog or finish comes from dealResult once the
		// response arrives.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GetQuickPayOrderStateRequestBean requestBean = new GetQuickPayOrderStateRequestBean(
					quickPayOrder.getOrder_id());
			RequestManager.getQuickPayOrderState(this, requestBean);
		}
		return false;
	}

	private void showPaySuccessDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this)
				.setConfirmButtonTitle("确定").setTitle("当前订单已支付，去查看？");
		// Only confirm acts, opening the success screen; the cancel handler is empty.
		dialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener() {

			@Override
			public void clickOnConfirmButton() {
				// 跳转到支付成功页面
				navigateToPaySuccessActivity();
			}

			@Override
			public void clickOnCancelButton() {

			}
		});
		dialog.show();
	}

	/**
	 * Only GetQuickPayOrderState responses are acted on. State "1" shows the dialog; any other
	 * state or a nonzero return code finishes the screen.
	 */
	public void dealResult(android.os.Message msg) {
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("GetQuickPayOrderState".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				GetQuickPayOrderStateResponseBean baseResponseBean = (GetQuickPayOrderStateResponseBean) baseResponse
						.getObjResponse();
				if (baseResponseBean.getState().equals("1")) {
					showPaySuccessDialog();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	};
}
