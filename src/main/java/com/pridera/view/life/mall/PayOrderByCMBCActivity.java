/*
 * Pays a shopping order through a bank's web checkout in a WebView and reports the result.
 * onCreate reads the order from the intent and builds the checkout URL from it. The WebViewClient
 * watches each URL the page navigates to, and a hit on the return URL broadcasts an update and
 * opens PaySuccessActivity. Pressing back asks the server for the order state instead. dealResult
 * then shows a "view it?" dialog if the order is paid, or closes the screen.
 */
package com.pridera.view.life.mall;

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
import com.pridera.model.bean.GetShoppingOrderStateRequestBean;
import com.pridera.model.bean.GetShoppingOrderStateResponseBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.CustomAlertDialog;

public class PayOrderByCMBCActivity extends HttpActivity {

    /**
     * Prefix that marks the end of checkout. Any navigation starting with it is treated as a
     * successful payment.
     */
    private static final String retUrl = "http://shop.example/v2/ms/login.html";

    /**
     * Order passed in under the "shoppingOrder" extra. Its id and total are used in the URL, the
     * back-key state query and the success screen. A missing extra leaves this null, and onCreate
     * then fails at the next line.
     */
    private ShoppingOrderResponseBean shoppingOrderResponseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        shoppingOrderResponseBean = (ShoppingOrderResponseBean) getIntent().getSerializableExtra("shoppingOrder");
        String phoneNum = PrideRaConfig.getInstance().getPhone();
        String url = "http://shop.example/v2/ms/third_pay/merchant/pay.php?";
        // The id, phone and price are added as plain strings, without URL encoding.
        url += "order_id="
                + shoppingOrderResponseBean.getOrder_id();
        url += "&phone=" + phoneNum;
        url += "&price=" + shoppingOrderResponseBean.getTotal_fee();
        setTitleText("招行一网通");

        WebView mWebView = (WebView) findViewById(R.id.webView);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);

        // JavaScript is switched on because the checkout page runs as a web app inside the
        // WebView.
        mWebSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                // A new keyboard helper is built for every navigation. It gets the first chance to
                // claim the URL.
                CMBKeyboardFunc m_CMBKeyboard = new CMBKeyboardFunc(PayOrderByCMBCActivity.this);
                if (m_CMBKeyboard.HandleUrlCall(view, url)) {
                    // Returning true stops the WebView loading the URL itself. result starts as
                    // true, so the return-URL branch also suppresses the load while it leaves the
                    // screen.
                    result = true;
                } else if (url.startsWith(retUrl)) {
                    notifyUserInfoUpdated();
                    navigateToPaySuccessActivity();
                    // The activity is finished so back from the success screen does not return to
                    // the finished checkout page.
                    finish();
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }


        });

        mWebView.loadUrl(url);
    }

    private void navigateToPaySuccessActivity() {
        Intent intent = new Intent(PayOrderByCMBCActivity.this, PaySuccessActivity.class);
        intent.putExtra("order_id", shoppingOrderResponseBean.getOrder_id());
        startActivity(intent);
    }

    private void notifyUserInfoUpdated() {
        Intent intent = new Intent();
        intent.setAction("UserInfoChanged");
        sendBroadcast(intent);
    }

    private void showPaySuccessDialog() {
        CustomAlertDialog confirmDialog = new CustomAlertDialog(this)
                .setConfirmButtonTitle("确定")
                .setTitle("当前订单已支付，去查看？");
        confirmDialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener() {
            @Override
            public void clickOnConfirmButton() {
                navigateToPaySuccessActivity();
            }

            @Override
            public void clickOnCancelButton() {

            }
        });
        confirmDialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not simply close the screen: the payment may already have gone through, so
            // the order state is fetched and handled in dealResult.
            GetShoppingOrderStateRequestBean requestBean = new
                    GetShoppingOrderStateRequestBean(shoppingOrderResponseBean.getOrder_id());
            RequestManager.getShoppingOrderState(PayOrderByCMBCActivity.this, requestBean);
        }
        // Returns false for every key and never calls the superclass handler.
        return false;
    }


    @Override
    public void dealResult(Message msg) {
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("GetShoppingOrderState".equals(baseResponse.getMethodName())) {
            // Any non-zero return code closes the screen without inspecting the response body.
            if (baseResponse.getReturnCode() != 0) {
                finish();
                return;
            }
            GetShoppingOrderStateResponseBean baseResponseBean = (GetShoppingOrderStateResponseBean) baseResponse.getObjResponse();
            // A state of "1" means paid. The dialog's confirm opens the success screen but leaves
            // this activity open. Cancel does nothing.
            if (baseResponseBean.getState().equals("1")) {
                showPaySuccessDialog();
            } else {
                finish();
            }
        }
    }
}
