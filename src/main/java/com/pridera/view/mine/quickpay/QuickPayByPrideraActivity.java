/*
 * Pays the order passed in the "quickPayOrder" intent extra in two server round trips: the entered
 * pay password is validated first, and only a success code from that check sends the payment
 * request for the order. Both replies arrive in dealResult and are told apart by method name. A
 * successful payment broadcasts "UserInfoChanged" and opens QuickPaySuccessActivity with the same
 * order.
 */
package com.pridera.view.mine.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.PayOrderByPrideraRequestBean;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.model.bean.ValidatePayPasswordRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;
import com.pridera.view.UpdatePayPasswordActivity;
import com.pridera.view.widget.CustomAlertDialog;

public class QuickPayByPrideraActivity extends HttpActivity implements View.OnClickListener{

	private TextView amountTextView;
	private EditText passwordEditText;
	
	private QuickPayOrder quickPayOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_quick_order_via_pridera);
		
		// The extra must be present and set before initView, which reads its money_used at once.
		this.quickPayOrder = (QuickPayOrder)getIntent().getSerializableExtra("quickPayOrder");
		
		initView();
	}
	
	private void initView(){
		this.setTitleText("哇哉支付");
		
		amountTextView = (TextView)findViewById(R.id.tv_total_amount);
		// Two decimals with a yuan sign, e.g. 12.5 shows as "¥12.50".
		amountTextView.setText(String.format("¥%.2f", quickPayOrder.getMoney_used()));
		passwordEditText = (EditText)findViewById(R.id.et_password);
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's Done action and a hardware Enter both submit; returning true
				// consumes the event so the keyboard does not act on it again.
				if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					validatePassword();
                    return true;
                }
                return false;
			}});
		findViewById(R.id.btnPay).setOnClickListener(this);
	}
	
	private void validatePassword(){
		String password = passwordEditText.getEditableText().toString();
		// Blank or whitespace-only input stops here with a toast; otherwise the untrimmed text is
		// what gets sent.
		if (password.trim().length()<=0){
			ToastHelper.defaultHint(this, "请输入支付密码");
			return;
		}
		ValidatePayPasswordRequestBean requestBean = new ValidatePayPasswordRequestBean(password);
		// The reply comes back through dealResult under the method name "validatePayPassword".
		RequestManager.validatePayPassword(this, requestBean);
	}
	
	private void payOrderByPridera(){
		PayOrderByPrideraRequestBean requestBean = new PayOrderByPrideraRequestBean(quickPayOrder.getOrder_id());
		RequestManager.payQuickPayOrderByPridera(this, requestBean);
	}
	
	@Override
	public void dealResult(Message msg) {
		// Loading is ended for every reply, whichever request it answers.
		this.endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("validatePayPassword".equals(baseResponse.getMethodName())){
			// Only a zero return code is acted on for validation; other return codes show nothing
			// here.
			if (baseResponse.getReturnCode()==0){
				BaseResponseBean baseResponseBean = (BaseResponseBean)baseResponse.getObjResponse();
				// Code 0 means the password was accepted, and only then is the payment request
				// sent.
				if (baseResponseBean.getCode()==0){
					payOrderByPridera();
				} else {
					// Codes 2 and 3 show the server message in a dialog whose confirm opens
					// UpdatePayPasswordActivity and whose cancel does nothing; any other code is
					// shown as a toast.
					if (baseResponseBean.getCode()==2 || baseResponseBean.getCode()==3){
						CustomAlertDialog dialog = new CustomAlertDialog(this).setCancelButtonTitle("取消")
								.setConfirmButtonTitle("确认")
								.setTitle(baseResponseBean.getMsg());
						dialog.setCustomAlertDialogListener(new CustomAlertDialog.CustomAlertDialogListener(){

							@Override
							public void clickOnCancelButton() {
								
							}

							@Override
							public void clickOnConfirmButton() {
								Intent intent = new Intent(QuickPayByPrideraActivity.this, UpdatePayPasswordActivity.class);
								QuickPayByPrideraActivity.this.startActivity(intent);
								
							}});
						dialog.show();
					} else {
						ToastHelper.defaultHint(this, baseResponseBean.getMsg());
					}
				}
			}
		} else if ("payQuickPayOrderByPridera".equals(baseResponse.getMethodName())){
			// Unlike validation, a non-zero return code for payment is handed to
			// DealHelper.dealError.
			if (baseResponse.getReturnCode()==0){
				BaseResponseBean baseResponseBean = (BaseResponseBean)baseResponse.getObjResponse();
				if (baseResponseBean.getCode()==0){
					// The broadcast goes out before the success screen starts; this activity is
					// not finished.
					notifyUserInfoUpdated();
					Intent intent = new Intent(this, QuickPaySuccessActivity.class);
					intent.putExtra("quickPayOrder", this.quickPayOrder);
					this.startActivity(intent);
				} else {
					ToastHelper.defaultHint(this, baseResponseBean.getMsg());
				}
			} else {
				DealHelper.dealError(this, baseResponse.getReturnCode(), baseResponse.getErrorDetail());
			}
		}
	}
	
   private void notifyUserInfoUpdated(){
        // Implicit broadcast with only the action set and no extras.
        Intent intent = new Intent();
        intent.setAction("UserInfoChanged");
        this.sendBroadcast(intent);
    }

	@Override
	public void onClick(View v) {
		// The pay button takes the same validation path as the keyboard action.
		if (v.getId()==R.id.btnPay){
			validatePassword();
		}
	}
}
