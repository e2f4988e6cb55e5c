/*
 * Collects a phone number as the first step of the RegisterActivity flow and hands it to the
 * activity, which then moves to the code-check step; the hint text depends on the activity's type.
 */
package com.pridera.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridera.R;
import com.pridera.utils.ToastHelper;
import com.pridera.view.RegisterActivity;

public class RegisterAuthCodeFragment extends Fragment implements View.OnClickListener{
	private RegisterActivity act;	
	private EditText etPhone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host must be a RegisterActivity, or this cast fails. initView reads its type and
		// onClick stores the phone on it.
		act = (RegisterActivity)getActivity();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_auth_code, container, false);
		initView(rootView);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String phone = etPhone.getText().toString(); 
		// An empty number only shows a toast. Otherwise the phone is stored before goCheckAuth, so
		// the next step can read it through getPhone.
		if(TextUtils.isEmpty(phone)){
			ToastHelper.defaultHint(getActivity(), getString(R.string.register_hint));			
		}else{
			act.setPhone(phone);
			act.goCheckAuth();
		}
	}
	
	private void initView(View view){
		etPhone = (EditText)view.findViewById(R.id.etCode);
		Button btn = (Button)view.findViewById(R.id.btnNext);
		btn.setOnClickListener(this);
		
		TextView tvHint = (TextView)view.findViewById(R.id.tvHint);
		// Type 1 shows the register hint and type 3 the find password hint; any other type keeps
		// the layout default.
		if(1 == act.getType()){
			tvHint.setText(R.string.register_info);
		}else if(3 == act.getType()){
			tvHint.setText(R.string.find_ps_info);
		}
	}
}
