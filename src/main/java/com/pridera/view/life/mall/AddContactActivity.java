/*
 * Screen for adding a contact with a name and a phone number. onClick checks both fields, sends an
 * AddContact request with trimmed values and shows loading. dealResult shows a success hint and
 * finishes the activity when both the transport return code and the response code are 0.
 */
package com.pridera.view.life.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AddContactRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;

public class AddContactActivity extends HttpActivity implements View.OnClickListener, HttpHandler.HttpWork {

	private EditText contactNameEditText;
	private EditText contactTelephoneEditText;

	public static final int RequestCode = 2110;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);

		initView();
	}

	private void initView() {
		contactNameEditText = (EditText) findViewById(R.id.et_contact_name);
		contactTelephoneEditText = (EditText) findViewById(R.id.et_contact_tel);
		setTitleText("添加联系人");
		findViewById(R.id.btn_add).setOnClickListener(this);
	}

	@Override
	public void dealResult(Message message) {
		// Loading ends for every response, and super.dealResult still receives each message at the
		// end.
		endLoading();
		BaseResponse br = DealHelper.getBaseResponse(message);

		if ("AddContact".equals(br.getMethodName())) {
			if (br.getReturnCode() == 0) {
				BaseResponseBean responseBean = (BaseResponseBean) br.objResponse;
				// A non-zero return code or response code leaves the screen open with the entered
				// values.
				if (responseBean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.add_success));

					finish();
				}
			}
		}
		super.dealResult(message);
	}

	@Override
	public void onClick(View v) {
		// The name is checked before the phone, so with both fields empty only the name hint
		// appears.
		if (TextUtils.isEmpty(contactNameEditText.getText().toString().trim()))
			ToastHelper.defaultHint(this, "请输入联系人");
		else if (TextUtils.isEmpty(contactTelephoneEditText.getText().toString().trim()))
			ToastHelper.defaultHint(this, "请输入联系电话");
		else {
			// The keyboard is hidden before loading starts.
			hideKeyboard();
			// Both values are trimmed before sending, so "  ab " is sent as "ab".
			String contactName = contactNameEditText.getText().toString().trim();
			String contactTelephone = contactTelephoneEditText.getText().toString().trim();
			AddContactRequestBean requestBean = new AddContactRequestBean(contactName, contactTelephone);
			RequestManager.addContact(this, requestBean);
			startLoading();
		}

	}

	private void hideKeyboard() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow only hides, so a keyboard that is already hidden stays hidden.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

}
