/*
 * Drives a three-step phone account flow (request code, check code, set password) by swapping one
 * step fragment at a time into R.id.fragment_container. The launching intent's "type" picks the
 * mode: 1 registers, 2 changes the password and jumps straight to the set-password step with the
 * phone from the intent, and 3 resets it. Server replies arrive in dealResult, which moves to step
 * 2 after a good code check and closes the screen once a password is saved. Public getters and
 * setters expose the phone, type and connectivity manager to other classes.
 */
package com.pridera.view;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.pridera.R;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.HttpHandler;
import com.pridera.utils.DealHelper;
import com.pridera.utils.ToastHelper;
import com.pridera.view.fragment.RegisterAuthCodeFragment;
import com.pridera.view.fragment.RegisterCheckCodeFragment;
import com.pridera.view.fragment.RegisterSetPassFragment;

public class RegisterActivity extends HttpActivity {

	/**
	 * Index of the step now shown, 0 to 2, kept equal to the last value passed to setFragment; the
	 * home button reads it to decide whether to go back or close.
	 */
	private int setup;
	private String phone;
	/**
	 * Mode from the launching intent; the value 2 has no named constant but selects the
	 * change-password mode.
	 */
	private int type;
	public static final int add_user = 1;
	public static final int reset_password = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// On recreation the fragment manager restores the shown fragment, so step 0 is added only
		// on a fresh start; for type 2, initView replaces it right after, and the later replace
		// wins.
		if (savedInstanceState == null) {
			setFragment(0, null);
		}
		initData();
		initView();
	}

	public HttpHandler.HttpWork getHttpWork() {
		return this;
	}

	@Override
	public void dealResult(Message msg) {
		// Ends the loading state first, so it ends even when no branch below matches.
		endLoading();
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		// Each branch acts only when both the response return code and the bean code are 0; any
		// other value leaves the current step on screen.
		if ("GetAuthCode".equals(baseResponse
				.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				// A sent code only logs here; moving to the check-code step happens through
				// goCheckAuth instead.
				Log.d("tag", baseResponse.getReturnCode()+"");
			}
		}else if ("CheckAuthCode".equals(baseResponse
				.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					setFragment(2, null);
				} 
			}
		}else if ("SetPass".equals(baseResponse
				.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.register_success));
					// finish comes before startActivity, but the login screen still opens;
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing login instance
					// and hands it the phone number.
					this.finish();
					
					Intent mIntent = new Intent(this, LoginActivity.class);
					// 设置标记
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.putExtra("phone", phone);
					this.startActivity(mIntent);
				}
			}
		}else if ("PassReset".equals(baseResponse
				.getMethodName())) {
			// A reset only closes this screen, without opening the login screen as the SetPass and
			// PassForget branches do.
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.reset_success));
					this.finish();
				}
			}
		}else if ("PassForget".equals(baseResponse
				.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				BaseResponseBean bean = (BaseResponseBean) baseResponse.objResponse;
				if (bean.getCode() == 0) {
					ToastHelper.defaultHint(this, getString(R.string.reset_success));
					this.finish();
					
					Intent mIntent = new Intent(this, LoginActivity.class);
					// 设置标记
					mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.putExtra("phone", phone);
					this.startActivity(mIntent);
				}
			}
		}
		// Always runs last, whichever branch matched.
		super.dealResult(msg);
	}
	
	public void goCheckAuth(){
		setFragment(1, null);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home from step 1 or 2 returns to step 0, not to the previous step; from step 2 it
			// goes back to requesting a code. Only from step 0 does it close the activity.
			if (setup != 0) {
				setFragment(0, null);
				setup = 0;
			} else {
				this.finish();
			}
			break;
		default:
			break;
		}
		// super still runs for every item, including home.
		return super.onMenuItemSelected(featureId, item);
	}
	
	public void setPhone(String phone){
		this.phone = phone;
	}
	
	public String getPhone(){
		return this.phone;
	}
	
	public ConnectivityManager getConnMgr(){
		
		return connMgr;
	}
	
	public int getType(){
		return this.type;
	}

	private void initData(){
		// Clears two flags inherited from HttpActivity for this screen.
		checkPhone = false;
		checkToken = false;

		Intent intent = getIntent();
		if (intent != null) {
			// Without a "type" extra the mode defaults to 1, registration; only mode 2 reads a
			// phone from the intent.
			type = intent.getIntExtra("type", 1);
			if (type == 2) {
				phone = intent.getStringExtra("phone");
			}
		}
	}
	
	private void initView(){
		// A type outside 1 to 3 leaves the title unset.
		if (add_user == type) {
			this.setTitleText(this.getString(R.string.register_title));
		}else if (2 == type) {
			this.setTitleText(this.getString(R.string.change_pass));

			// Replaces the step-0 fragment that onCreate may have committed, so change-password
			// starts at the set-password step.
			setFragment(2, null);
		}else if (reset_password == type) {
			this.setTitleText(this.getString(R.string.reset_title));
		}
		
	}

	// 0: auth code, 1: check code, 2: set password
	private void setFragment(int setup, Bundle argument) {
		// Every caller in this class passes 0, 1 or 2, so a fragment is always created, and each
		// passes a null argument.
		Fragment fragment = null;
		if (setup == 0) {
			fragment = new RegisterAuthCodeFragment();
		} else if (1 == setup) {
			fragment = new RegisterCheckCodeFragment();
		}else if (2 == setup) {
			fragment = new RegisterSetPassFragment();
		}
		if (argument != null) {
			fragment.setArguments(argument);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace keeps exactly one step fragment in the container; with no back stack entry the
		// back key does not step back, and the home button does that instead.
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
		// Recorded as soon as the commit is queued, before the fragment appears, since commit runs
		// asynchronously.
		this.setup = setup;
	}
}
