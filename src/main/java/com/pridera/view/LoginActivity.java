/*
 * Logs a user in with phone and password and then opens MainActivity. Before the form is built,
 * initDate jumps straight to MainActivity when a phone and token are already stored, and otherwise
 * takes a phone from the intent to prefill. Pressing login checks the input, records the phone and
 * sends a request carrying the app's version name; dealResult then either starts an app update, or
 * saves the head image path, phone and token in preferences and in PrideRaConfig and moves on. The
 * register and find-password buttons open RegisterActivity with type 1 or 3.
 */
package com.pridera.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.LoginRequestBean;
import com.pridera.model.bean.LoginResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.utils.UiHelper;

public class LoginActivity extends HttpActivity implements View.OnClickListener,
		HttpHandler.HttpWork {
	private EditText etPhone, etPass;
	private TextView tvForgetPs;
	private ImageView ivHeadImage;
	/**
	 * Holds the phone being logged in between the request and its response, since dealResult needs
	 * it; comes from the intent or from the login press and is cleared after a failed response.
	 */
	private String phone;
	/**
	 * Starts at -1 and is passed to updateApp, whose return value is kept for the next call.
	 */
	private long id = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// initDate runs before initView so the phone from the intent is ready to prefill the
		// field.
		initDate();
		initView();
	}

	@Override
	public void onClick(View v) {
		if (R.id.btnLogin == v.getId()) {
			String phone = etPhone.getText().toString();
			String pass = etPass.getText().toString();
			String errInfo = check(phone, pass);
			// check returns null for valid input, which isEmpty treats as empty, so only a real
			// error message leads to the toast.
			if (TextUtils.isEmpty(errInfo)) {
				startLoading();
				this.phone = phone;
				PackageManager manager = getPackageManager();
				// Falls back to "1.0" when the package lookup throws NameNotFoundException.
				String version = "1.0";
				try {
					PackageInfo info = manager.getPackageInfo(getPackageName(),
							0);
					version = info.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				LoginRequestBean requestBean = new LoginRequestBean(phone,
						pass, version);
				RequestManager.login(this, requestBean);

			} else {
				ToastHelper.defaultHint(this, errInfo);
			}
		} else if (R.id.btnRegister == v.getId()) {
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		} else if (R.id.btnFindPs == v.getId()) {
			Intent intent = new Intent(this, RegisterActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		// The head image is set before the superclass onResume runs.
		super.setHeadImage(this, ivHeadImage);
		super.onResume();
	}

	@Override
	public void dealResult(Message msg) {
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Only the successful login paths return early; every other response reaches the
		// superclass handler and clears phone.
		if ("Login".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				LoginResponseBean bean = (LoginResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					// An update starts only when need_update is exactly "1" and a URL is present;
					// it returns without saving the token or calling the superclass, and phone
					// stays set.
					if ("1".equals(bean.getNeed_update())&&!TextUtils.isEmpty(bean.getUpdate_url())) {
						id = UiHelper.updateApp(this, bean.getUpdate_url(), id);
						ToastHelper.defaultHint2(this,
								getString(R.string.update_hint));
						return;
					}
					
					// The head image path is rootPath + phone + ".jpg" of the phone that logs in,
					// so a previous user's picture is not kept.
					PrideRaConfig.headPath = PrideRaConfig.rootPath + phone + ".jpg";

					PreferenceConfig.saveDefaultHeadImage(this,
							PrideRaConfig.headPath);
					
					// Phone and token are both persisted and set on the singleton, so the next
					// launch finds them in initDate and skips this screen.
					PreferenceConfig.savePhone(this, phone);
					PrideRaConfig.getInstance().setPhone(phone);
					
					PreferenceConfig.saveToken(this, bean.getToken());
					PrideRaConfig.getInstance().setToken(bean.getToken());
					
					startActivity(new Intent(this, MainActivity.class));
					finish();
					return;
				}
			}
		}
		super.dealResult(msg);
		phone = null;
	}

	private void initView() {
		etPhone = (EditText) findViewById(R.id.etUserId);
		etPass = (EditText) findViewById(R.id.etPs);
		Button btn = (Button) findViewById(R.id.btnLogin);
		btn.setOnClickListener(this);
		Button btn1 = (Button) findViewById(R.id.btnRegister);
		btn1.setOnClickListener(this);
		tvForgetPs = (TextView) findViewById(R.id.btnFindPs);
		tvForgetPs.setOnClickListener(this);

		if (!TextUtils.isEmpty(phone)) {
			etPhone.setText(phone);
		}
		ivHeadImage = (ImageView) findViewById(R.id.ivHead);
	}

	private void initDate() {
		checkPhone = false;
		checkToken = false;

		// Both stored values must be non-empty. finish() does not end onCreate, so the intent is
		// still read and initView still runs.
		if (!TextUtils.isEmpty(PreferenceConfig.getPhone(this)) && !TextUtils.isEmpty(PreferenceConfig.getToken(this))) {
			PrideRaConfig.getInstance().setPhone(
					PreferenceConfig.getPhone(this));
			PrideRaConfig.getInstance().setToken(PreferenceConfig.getToken(this));
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}

		Intent intent = getIntent();
		if (intent != null) {
			phone = intent.getStringExtra("phone");
		}
	}

	private String check(String id, String ps) {
		String ret = null;
		// Either field empty gives the input_error message; no other checks are made.
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(ps)) {
			ret = getString(R.string.input_error);
		}
		return ret;
	}
}
