/*
 * Pays a shopping order through a card-network web checkout shown in a WebView. onCreate builds
 * the checkout URL from the order id, the current local time and the amount in cents, then loads
 * it. The WebViewClient cancels pages with SSL errors and treats any URL starting with the return
 * prefix as success. It checks both when navigation is intercepted and when a page finishes
 * loading. Success broadcasts a user-info change, opens PaySuccessActivity and closes this screen.
 * Back sends an order-state query, and dealResult shows a "view it?" dialog if the order is paid
 * or finishes otherwise.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.GetShoppingOrderStateRequestBean;
import com.pridera.model.bean.GetShoppingOrderStateResponseBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.widget.CustomAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayOrderByUnionPayActivity extends HttpActivity {

    /**
     * Return prefix. Reaching it in either WebViewClient callback counts as a successful payment.
     */
    private static final String retUrl = "http://shop.example/v2/ms/login.html";

    private ShoppingOrderResponseBean shoppingOrderResponseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        shoppingOrderResponseBean = (ShoppingOrderResponseBean) getIntent().getSerializableExtra("shoppingOrder");

        String url = "http://shop.example/v2/ms/third_pay/union/pay.php?merId=YOUR_MERCHANT_ID&";
        url += ("orderId=" + shoppingOrderResponseBean.getOrder_id());
        // Transaction time as 14 digits, year through second, in the device's default time zone.
        url += ("&txnTime=" + getCurrentTime());
        // Amount in cents
        url += ("&txnAmt=" + Math.round(shoppingOrderResponseBean.getTotal_fee() * 100));
        setTitleText("银联支付");

        WebView mWebView = (WebView) findViewById(R.id.webView);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses a page whose certificate fails, so the checkout never shows
                // over a bad connection.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Catches return-URL loads that did not go through shouldOverrideUrlLoading, so
                // success is still detected on either path.
                if (url.startsWith(retUrl)) {
                    notifyUserInfoUpdated();
                    navigateToPaySuccessActivity();
                    finish();
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                if (url.startsWith(retUrl)) {
                    notifyUserInfoUpdated();
                    navigateToPaySuccessActivity();
                    finish();
                    // Returning true keeps the WebView from loading the return page. The screen is
                    // closing anyway.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });
        mWebView.loadUrl(url);

    }


    private String getCurrentTime() {
        Date date = new Date();
        // A new formatter is built per call. The pattern must stay digits-only because the value
        // goes straight into the URL.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(date);
    }

    private void notifyUserInfoUpdated() {
        Intent intent = new Intent();
        intent.setAction("UserInfoChanged");
        sendBroadcast(intent);
    }

    private void navigateToPaySuccessActivity() {
        Intent intent = new Intent(PayOrderByUnionPayActivity.this, PaySuccessActivity.class);
        intent.putExtra("order_id", shoppingOrderResponseBean.getOrder_id());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order state is checked on back because leaving mid-checkout may still have paid.
        // Returns false for every key without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GetShoppingOrderStateRequestBean requestBean = new
                    GetShoppingOrderStateRequestBean(shoppingOrderResponseBean.getOrder_id());
            RequestManager.getShoppingOrderState(PayOrderByUnionPayActivity.this, requestBean);
        }
        return false;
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
    public void dealResult(Message msg) {
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        // The return code is 0 and state "1" means paid: the dialog is shown and the screen stays
        // open. Any other state finishes.
        if ("GetShoppingOrderState".equals(baseResponse.getMethodName()) && baseResponse.getReturnCode() == 0) {
            GetShoppingOrderStateResponseBean baseResponseBean = (GetShoppingOrderStateResponseBean) baseResponse.getObjResponse();
            if (baseResponseBean.getState().equals("1")) {
                showPaySuccessDialog();
            } else {
                finish();
            }
        } else if ("GetShoppingOrderState".equals(baseResponse.getMethodName())) {
            finish();
        }
    }
}
