/*
 * Reads the new password twice, and for type 2 the old one, then validates them and sends one of
 * three requests depending on RegisterActivity's type. initView sets the button label by type and
 * shows the old-password field only for type 2. Replies go through the activity's HTTP worker, and
 * the activity's loading indicator starts once a request is sent.
 */
package com.pridera.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pridera.R;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.PassForgetRequestBean;
import com.pridera.model.bean.PassResetByOldRequestBean;
import com.pridera.model.bean.SetPassRequestBean;
import com.pridera.utils.ToastHelper;
import com.pridera.view.RegisterActivity;

public class RegisterSetPassFragment extends HttpFragment implements View.OnClickListener{
	private RegisterActivity act;
	private EditText etPsOne;
	private EditText etPsSecond;
	private EditText etOldPs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host must be a RegisterActivity; its phone and type drive both the labels and the
		// request chosen.
		act = (RegisterActivity)getActivity();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_set_pass, container, false);
		initView(rootView);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		String one = etPsOne.getText().toString();
		String second = etPsSecond.getText().toString();
		String old = etOldPs.getText().toString();
		
		// Checks run in order, and the first that fails shows its toast: old password missing for
		// type 2, either new field empty, the two fields differing, then length over 20. For
		// example, a matching pair of 21 characters fails only the last check.
		if(TextUtils.isEmpty(old) && 2 == act.getType()){
			ToastHelper.defaultHint(getActivity(), getString(R.string.ps_set_hint));
		}else if(TextUtils.isEmpty(one) || TextUtils.isEmpty(second)){
			ToastHelper.defaultHint(getActivity(), getString(R.string.ps_set_hint));
		}else if(!one.equals(second)){
			ToastHelper.defaultHint(getActivity(), getString(R.string.ps_set_hint1));
		}else if(one.length() > 20){
			ToastHelper.defaultHint(getActivity(), getString(R.string.ps_set_hint2));
		}else{
			// Type 2 resets with the old password and type 3 sets a forgotten password; any other
			// type, 1 included, registers the phone with the new password.
			if(2 == act.getType()){
				PassResetByOldRequestBean obj = new PassResetByOldRequestBean(act.getPhone(), one, old);
				RequestManager.doResetPass(act.getHttpWork(), obj);
			}else if(3 == act.getType()){
				PassForgetRequestBean obj = new PassForgetRequestBean(act.getPhone(), one);
				RequestManager.doForgetPass(act.getHttpWork(), obj);
			}else{
				SetPassRequestBean obj = new SetPassRequestBean(act.getPhone(), one);
				RequestManager.doRegister(act.getHttpWork(), obj);
			}
			

			// Loading starts only after a request is sent; a failed check leaves it off.
			act.startLoading();			
		}
	}

	private void initView(View view){
		Button btn = (Button)view.findViewById(R.id.btnNext);
		btn.setOnClickListener(this);
		// Types other than 1, 2 and 3 keep the layout's default label.
		if(1 == act.getType()){
			btn.setText(R.string.register);
		}else if(2 == act.getType() || 
				3 == act.getType()){
			btn.setText(R.string.commit);
		}
		
		etPsOne = (EditText)view.findViewById(R.id.etPsOne);
		etPsSecond = (EditText)view.findViewById(R.id.etPsSecond);
		etOldPs = (EditText)view.findViewById(R.id.etOldPs);
		// The old-password text is read for every type but is checked and sent only for type 2.
		if(2 == act.getType()){
			etOldPs.setVisibility(View.VISIBLE);
		}
	}
}
