/*
 * Screen with one address field. A click on the add button checks the text, sends an AddAddress
 * request and shows loading. dealResult then closes the screen with a success hint once both the
 * transport return code and the response code are 0.
 */
package com.pridera.view.life.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AddAddressRequestBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.HttpActivity;

public class AddAddressActivity extends HttpActivity implements View.OnClickListener, HttpHandler.HttpWork {

	public static final int RequestCode = 1110;

	private EditText editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_address);

		initView();
	}

	@Override
	public void onClick(View view) {

		// The text is trimmed for this check, so input of only spaces is rejected.
		if (TextUtils.isEmpty(editor.getText().toString().trim()))
			ToastHelper.defaultHint(this, getString(R.string.title_hint));
		else {
			// The request gets the text as typed, with any surrounding spaces kept.
			AddAddressRequestBean requestBean = new AddAddressRequestBean(editor.getText().toString());
			RequestManager.addAddress(this, requestBean);
			startLoading();
		}
	}

	private void initView() {
		editor = (EditText) findViewById(R.id.et_address);
		setTitleText("添加常用地址");
		editor.setHint("输入地址");
		findViewById(R.id.btn_add).setOnClickListener(this);
	}

	@Override
	public void dealResult(Message message) {
		// Loading ends for every response, including failures and other method names.
		endLoading();
		BaseResponse br = DealHelper.getBaseResponse(message);

		if ("AddAddress".equals(br.getMethodName())) {
			if (br.getReturnCode() == 0) {
				BaseResponseBean responseBean = (BaseResponseBean) br.objResponse;
				if (responseBean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.add_success));

					// Finishing happens only on success, so on any failure the screen stays open
					// with the entered text.
					finish();
				}
			}
		}
		// super also receives every message, whatever its method name.
		super.dealResult(message);
	}
}
