/*
 * Shows the result of a paid shopping order. onCreate builds the views first and then sends a
 * pay-verify request for the "order_id" extra, so the fields exist when the reply arrives.
 * dealResult fills the details only when both the return code and the response code are 0. The two
 * buttons and the back key send the user to the orders tab of the main screen or back to the mall,
 * and each closes this screen.
 */
package com.pridera.view.life.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.ShoppingOrderPayVerifyRequestBean;
import com.pridera.model.bean.ShoppingOrderPayVerifyResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.MainActivity;
import com.pridera.view.fragment.MainOrderFragment;

public class PaySuccessActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Id from the intent. It is used for the verify request and passed on when the order is
     * opened.
     */
    private String orderId;

    private LinearLayout viewContainer;
    private Button viewOrderButton, backToMallButton;
    private TextView orderIdTextView, payMethodTextView, payAmountTextView, scoreTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initView();
        initData();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("order_id");
        getShoppingOrderPayVerifyFromServer(orderId);
        // Loading starts after the request is queued and is ended in dealResult only for the
        // matching verify reply.
        startLoading();
    }

    private void initView() {
        setTitleText("支付结果");
        viewContainer = (LinearLayout) findViewById(R.id.ll_container);
        viewOrderButton = (Button) findViewById(R.id.btn_view_order);
        backToMallButton = (Button) findViewById(R.id.btn_back_to_mall);
        viewOrderButton.setOnClickListener(this);
        backToMallButton.setOnClickListener(this);
        orderIdTextView = (TextView) findViewById(R.id.tv_order_id);
        payMethodTextView = (TextView) findViewById(R.id.tv_pay_method);
        payAmountTextView = (TextView) findViewById(R.id.tv_pay_amount);
        scoreTextView = (TextView) findViewById(R.id.tv_score);
    }

    private void getShoppingOrderPayVerifyFromServer(String orderId) {
        ShoppingOrderPayVerifyRequestBean requestBean = new ShoppingOrderPayVerifyRequestBean(orderId);
        RequestManager.getShoppingOrderPayVerify(PaySuccessActivity.this, requestBean);
    }

    @Override
    public void dealResult(Message msg) {
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("ShoppingOrderPayVerify".equals(baseResponse.getMethodName())) {
            endLoading();
            if (baseResponse.getReturnCode() == 0) {
                ShoppingOrderPayVerifyResponseBean baseResponseBean = (ShoppingOrderPayVerifyResponseBean) baseResponse.getObjResponse();
                // The container is made visible only on code 0. On any failure its layout state is
                // left unchanged, and only the loading indicator is cleared.
                if (baseResponseBean.getCode() == 0) {
                    viewContainer.setVisibility(View.VISIBLE);
                    orderIdTextView.setText(baseResponseBean.getOrder());
                    payMethodTextView.setText(baseResponseBean.getPay_method());
                    // The amount is shown as returned with a currency suffix appended, with no
                    // reformatting.
                    payAmountTextView.setText(baseResponseBean.getPay_quantity() + "元");
                    scoreTextView.setText(baseResponseBean.getPoint());
                }
            }
        }
        // Every message, handled or not, is also passed to the base class.
        super.dealResult(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_view_order) {
            Intent intent = new Intent(this, MainActivity.class);
            // The static tab selectors are set before the start, so an existing main screen
            // brought to the front sees them.
            MainActivity.tab = 1;
            MainOrderFragment.curTab = 2;
            intent.putExtra("order_id", orderId);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
            // screens above it, including the payment screens left open.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.btn_back_to_mall) {
            Intent intent = new Intent(this, ShoppingMallActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the mall rather than returning to the payment screens. Returns false for
        // every key without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ShoppingMallActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }


}
