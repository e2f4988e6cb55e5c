/*
 * Edits a licence plate as two parts, the area prefix and the remaining number, and returns them
 * to the caller. Starting values arrive as the "no_area" and "no_content" extras. Tapping the area
 * field opens ProvinceShortName, and its "Province" result fills in the area.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pridera.R;

public class CarNumberActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the province picker, matched in onActivityResult.
	 */
	public static final int Province = 2000;
	private Button btnSubmit;
	private EditText etArea;
	private EditText etNumber;
	private String no_area;
	private String no_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plate_number);
		initData();
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			if (Province == requestCode) {
				if( data != null ){
					etArea.setText(data.getStringExtra("Province"));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			no_area = intent.getStringExtra("no_area");
			no_content = intent.getStringExtra("no_content");
		}
	}

	public void initView() {
		setTitleText(R.string.car_plate);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		etArea = (EditText) findViewById(R.id.etArea);
		etArea.setText(no_area);
		etNumber = (EditText) findViewById(R.id.etNum);
		etNumber.setText(no_content);
		btnSubmit.setOnClickListener(this);
		etArea.setOnClickListener(this);
		etNumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnSubmit:
			intent = new Intent();
			String no_area = etArea.getText().toString();
			String no_content = etNumber.getText().toString();
			if (!TextUtils.isEmpty(no_area) && !TextUtils.isEmpty(no_content)) {
				// If the number was typed with the area in front, the area text is removed, e.g.
				// area "B" and number "B123" return "123". replace removes each occurrence of the
				// area text in the number.
				if(no_content.startsWith(no_area)){
					no_content = no_content.replace(no_area, "");
				}
				intent.putExtra("no_area", no_area);
				intent.putExtra("no_content", no_content);
				setResult(RESULT_OK, intent);
			}
			// With either part empty no result is set, so the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.etArea:
			intent = new Intent(this, ProvinceShortName.class);
			startActivityForResult(intent, Province);
			break;
		}
	}
}
