/*
 * Asks for the authorisation code sent to the phone stored in RegisterActivity, and lets the user
 * request a new code after a countdown. Building the view sends the first code request and starts
 * a Timer that lowers count once a second from 120, showing the value on the resend button on the
 * UI thread. The resend button acts only when count has reached zero or below, and each send
 * resets count and replaces the timer. Submitting a non-empty code sends a check request through
 * the activity's HTTP worker and starts the activity's loading indicator.
 */
package com.pridera.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.CheckAuthCodeRequestBean;
import com.pridera.utils.ToastHelper;
import com.pridera.view.RegisterActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterCheckCodeFragment extends HttpFragment implements View.OnClickListener{
	private RegisterActivity act;
	private EditText etCode;
	private Button btnResend;
	/**
	 * Seconds left before a resend is allowed; every send resets it to 120, and both the click
	 * handler and the timer task read it through the synchronized accessors.
	 */
	private int count = 120;
	private Timer timer;
	
	private synchronized int getCount() {
		return count;
	}

	private synchronized void setCount(int recLen) {
		this.count = recLen;
	}
	
	private synchronized void subCount(){
		count--;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		act = (RegisterActivity)getActivity();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_check, container, false);
		initView(rootView);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		if(R.id.btnNext == v.getId()){
			String code = etCode.getText().toString();
			if(TextUtils.isEmpty(code)){
				ToastHelper.defaultHint(getActivity(), getString(R.string.check_hint));
			}else{
				// The phone comes from the activity, and the reply goes to act.getHttpWork(), not
				// to this fragment.
				CheckAuthCodeRequestBean obj = new CheckAuthCodeRequestBean(code);
				obj.setPhone(act.getPhone());
				RequestManager.checkAuthCode(act.getHttpWork(), obj);	
				act.startLoading();
			}
			
		}else if(R.id.btnResend == v.getId()){
			// At 0 the button already shows "0s", and a click resends; sendAuthRequest cancels the
			// running timer first.
			if(this.getCount() <= 0){
				sendAuthRequest();
			}
		}
	}
	

	private void initView(View view){
		Button btn = (Button)view.findViewById(R.id.btnNext);
		btn.setOnClickListener(this);
		btnResend = (Button)view.findViewById(R.id.btnResend);
		btnResend.setOnClickListener(this);
		
		TextView tv = (TextView)view.findViewById(R.id.tvCheckHint);
		String hint = this.getResources().getString(R.string.check_info);
		tv.setText(String.format(hint, act.getPhone()));
		
		etCode = (EditText)view.findViewById(R.id.etCode);
		
		// The first code is requested as soon as the view is built, so each new view sends another
		// request.
		sendAuthRequest();
	}
	
	private void sendAuthRequest(){
		setCount(120);
		BaseRequestBean obj = new BaseRequestBean();
		obj.setPhone(act.getPhone());
		// Type 1 requests a registration code and type 3 a forgotten-password code; any other type
		// sends nothing but still starts the countdown.
		if(1 == act.getType()){
			RequestManager.getAuthCode(act.getHttpWork(), obj);	
		}else if(3 == act.getType()){
			RequestManager.getAuthCodeForForget(act.getHttpWork(), obj);	
		}
		
		btnResend.setBackgroundColor(Color.parseColor("#777777"));
		// Cancelling the previous Timer leaves only one countdown lowering count.
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer(); 
        // The first tick comes after one second, then one every second.
        timer.schedule(new MyTimerTask(), 1000, 1000);		
	}
	
	class MyTimerTask extends TimerTask {
		public void run() {
			Activity act = getActivity();
			// Once the fragment is detached there is no UI to update, so the task and its timer stop.
			if(act != null){
	            act.runOnUiThread(new Runnable() {// UI thread
	                @Override
	                public void run() {
						subCount();
						// Each tick shows the value after the decrement, so the button counts from
						// 119s down to 0s.
						btnResend.setText(getCount() + "s");
						if (getCount() < 0) {
							// This cancels the enclosing TimerTask and its Timer; from 120 it stops
							// after 121 ticks, when count reaches -1.
							cancel();
							timer.cancel();
							// The orange selector replaces the grey background set in
							// sendAuthRequest, marking resend as available.
							btnResend.setBackgroundResource(R.drawable.orange_light_button_selector);
							btnResend.setText(R.string.resend);
						}
	                }
	            });
			}else{
				this.cancel();
				timer.cancel();
			}
		}
	};
}
