/*
 * Lets the user change the payment password. Submit runs updatePayPassword, which checks the three
 * fields in a fixed order and shows a toast and stops at the first failing check. If every check
 * passes, it sends the old and new passwords through RequestManager while a loading indicator
 * shows. dealResult takes the "UpdatePayPassword" reply: on success it clears the fields and hides
 * the keyboard, otherwise it shows the server's message. A separate link opens
 * ForgetPayPasswordActivity.
 */
package com.pridera.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.UpdatePayPasswordRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;

/**
 * 更新支付密码
 *
 */
public class UpdatePayPasswordActivity extends HttpActivity implements View.OnClickListener
{
	private EditText oldPayPasswordEditText;
	private EditText newPayPasswordEditText;
	private EditText repeatNewPayPasswordEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pay_password);
		
		initView();
	}
	
	private void initView()
	{
		setTitleText("修改支付密码");
		
		oldPayPasswordEditText = (EditText)findViewById(R.id.et_old_pay_password);
		newPayPasswordEditText = (EditText)findViewById(R.id.et_new_pay_password);
		repeatNewPayPasswordEditText = (EditText)findViewById(R.id.et_repeat_new_pay_password);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.forget_pay_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Both clickable views share this listener, so the view id decides the action.
		if (view.getId() == R.id.btn_submit)
		{
			updatePayPassword();
		}
		else if (view.getId() == R.id.forget_pay_password) 
		{
			Intent intent =new Intent(this, ForgetPayPasswordActivity.class);  
			startActivity(intent);  
		}	
	}
	
	/**
	 * 修改支付密码
	 */
	private void updatePayPassword()
	{
		String oldPayPassword = oldPayPasswordEditText.getText().toString();
		// Blank means empty after trimming, so a field holding only spaces counts as empty.
		if(oldPayPassword.trim().length()<=0)
		{
			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "请输入原支付密码");
			return;
		}
		
		String newPayPassword = newPayPasswordEditText.getText().toString();
		if(newPayPassword.trim().length()<=0)
		{
			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "请输入新支付密码");
			return;
		}
		
		String repeatNewPayPassword = repeatNewPayPasswordEditText.getText().toString();
		if(repeatNewPayPassword.trim().length()<=0)
		{
			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "请再次输入新支付密码");
			return;
		}
		
		// The comparison uses the untrimmed text, so "abcde" and "abcde " count as different.
		if (!newPayPassword.equals(repeatNewPayPassword)) 
		{
			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "两次输入的新密码不一致");
			return;
		}
		
		// The length limit applies to the trimmed value: "  abcd  " trims to 4 characters and is
		// rejected, while "abcde" passes with 5.
		if(!(newPayPassword.trim().length()>=5 &&newPayPassword.trim().length()<=20))
		{
			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "密码必须包括5-20位字符，前后空格将被忽略");
			return;
		}
		
		// Reached only when all five checks pass; dealResult ends the loading state.
		startLoading();
		// The texts are sent untrimmed, exactly as typed.
		UpdatePayPasswordRequestBean requestBean = new UpdatePayPasswordRequestBean(oldPayPassword, newPayPassword);
        RequestManager.updatePayPassword(this, requestBean);
	}
	
	/*
	 * 隐藏软键盘
	 */
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard hides whichever field has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 回调数据
	 */
	@Override
	public void dealResult(Message msg)
	{
		endLoading();	
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("UpdatePayPassword".equals(baseResponse.getMethodName()))
		{
        	// A return code of 0 means a reply arrived; the bean's own code then separates a
        	// changed password from a server-side rejection, whose message is shown as given.
        	if (baseResponse.getReturnCode() == 0) 
        	{
        		BaseResponseBean baseResponseBean = (BaseResponseBean) baseResponse.getObjResponse();
        		if (baseResponseBean.getCode() == 0) 
        		{
        			hideKeyboard();
        			oldPayPasswordEditText.setText("");
        			newPayPasswordEditText.setText("");
        			repeatNewPayPasswordEditText.setText("");
        			ToastHelper.defaultHint(UpdatePayPasswordActivity.this, "密码修改成功");
				}
        		else
				{
					ToastHelper.defaultHint(UpdatePayPasswordActivity.this, baseResponseBean.getMsg());
				}      		
        	}  	
        }
	}
}
