/*
 * Pays a shopping order with the app's own account, guarded by a pay password. The total from the
 * passed-in order is displayed, and the Done/Enter key on the password field and the pay button
 * both run validatePassword. The payment takes two server calls in order. First the password is
 * checked, and only if that returns code 0 is the pay request sent for the order id. Both replies
 * arrive in dealResult, which tells them apart by method name. A successful payment broadcasts a
 * user-info change and opens PaySuccessActivity.
 */
package com.pridera.view.life.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.PayOrderByPrideraRequestBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.bean.ValidatePayPasswordRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.UpdatePayPasswordActivity;
import com.pridera.view.widget.CustomAlertDialog;

public class PayOrderByPrideraActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Order from the "shoppingOrder" extra. Only its total and id are used.
     */
    private ShoppingOrderResponseBean shoppingOrderResponseBean;

    private TextView amountTextView;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_quick_order_via_pridera);
        shoppingOrderResponseBean = (ShoppingOrderResponseBean) getIntent().getSerializableExtra("shoppingOrder");
        initView();
    }

    private void initView() {
        setTitleText("哇噻支付");
        amountTextView = (TextView) findViewById(R.id.tv_total_amount);
        // Shows the total to two decimals, e.g. 12.5 becomes "¥12.50". %.2f follows the default
        // locale's decimal separator.
        amountTextView.setText(String.format("¥%.2f", shoppingOrderResponseBean.getTotal_fee()));
        passwordEditText = (EditText) findViewById(R.id.et_password);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for IME actions that have no key event, so it is checked before
                // reading the key code. Done from the soft keyboard and a hardware Enter both
                // submit.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    validatePassword();
                    // Returning true consumes the action so the IME does not also handle it.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btnPay).setOnClickListener(this);
    }

    private void validatePassword() {
        String password = passwordEditText.getEditableText().toString();
        // A blank or whitespace-only entry only shows a hint and sends nothing. A non-blank entry
        // is sent as typed, surrounding spaces included.
        if (password.trim().length() <= 0) {
            ToastHelper.defaultHint(PayOrderByPrideraActivity.this, "请输入支付密码");
        } else {
            // The keyboard is hidden before the request so it does not cover any dialog or toast
            // the reply produces.
            hideKeyboard();
            ValidatePayPasswordRequestBean requestBean = new ValidatePayPasswordRequestBean(password);
            RequestManager.validatePayPassword(PayOrderByPrideraActivity.this, requestBean);
        }
    }

    private void payOrderByPridera() {
        // Called only from dealResult after the password check returns code 0, so a payment never
        // goes out before the password is accepted.
        PayOrderByPrideraRequestBean requestBean = new PayOrderByPrideraRequestBean(shoppingOrderResponseBean.getOrder_id());
        RequestManager.payShoppingOrderByPridera(PayOrderByPrideraActivity.this, requestBean);

    }

    @Override
    public void dealResult(Message msg) {
        // Loading is ended for every reply, whatever its method or outcome.
        endLoading();
        BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
        if ("validatePayPassword".equals(baseResponse.getMethodName())) {
            // A non-zero return code from the password check is dropped silently. The user stays
            // on the screen and can retry.
            if (baseResponse.getReturnCode() == 0) {
                BaseResponseBean baseResponseBean = (BaseResponseBean) baseResponse.getObjResponse();
                if (baseResponseBean.getCode() == 0) {
                    payOrderByPridera();
                } else if ((baseResponseBean.getCode() == 2) || (baseResponseBean.getCode() == 3)) {
                    CustomAlertDialog confirmDialog = new CustomAlertDialog(PayOrderByPrideraActivity.this)
                            .setCancelButtonTitle("取消")
                            .setConfirmButtonTitle("确认")
                            .setTitle(baseResponseBean.getMsg());
                    confirmDialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener() {
                        @Override
                        public void clickOnConfirmButton() {
                            Intent intent = new Intent(PayOrderByPrideraActivity.this, UpdatePayPasswordActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void clickOnCancelButton() {

                        }
                    });
                    confirmDialog.show();

                } else {
                    ToastHelper.defaultHint(PayOrderByPrideraActivity.this, baseResponseBean.getMsg());
                }
            }
        } else if ("payShoppingOrderByPridera".equals(baseResponse.getMethodName()) && baseResponse.getReturnCode() == 0) {
            BaseResponseBean baseResponseBean = (BaseResponseBean) baseResponse.getObjResponse();
            // Code 0 means paid. This screen stays open under the success screen. Code 1 toasts
            // the server's message, and other codes show nothing.
            if (baseResponseBean.getCode() == 0) {
                notifyUserInfoUpdated();
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("order_id", shoppingOrderResponseBean.getOrder_id());
                startActivity(intent);
            } else if (baseResponseBean.getCode() == 1) {
                ToastHelper.defaultHint(PayOrderByPrideraActivity.this, baseResponseBean.getMsg());
            }
        }
    }

    private void notifyUserInfoUpdated() {
        Intent intent = new Intent();
        intent.setAction("UserInfoChanged");
        sendBroadcast(intent);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so this works whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            validatePassword();
        }
    }

}
