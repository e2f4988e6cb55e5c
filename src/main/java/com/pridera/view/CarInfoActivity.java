/*
 * Hosts the car screens and chooses a fragment by the integer type: 1 adds a car and 2 edits one,
 * both with CarInfoInputFragment, and 3 shows CarOperateFragment. The starting type, car and
 * car_size come from the launch intent. modifyBegin switches to editing, and modifyEnd, also
 * reached by Back while editing, returns to type 3. The activity also owns the date picker dialogs
 * and forwards the chosen dates to the input fragment.
 */
package com.pridera.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import com.pridera.R;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.view.fragment.CarInfoInputFragment;
import com.pridera.view.fragment.CarOperateFragment;

import java.util.Calendar;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener {
	private boolean modify = false;
	private int type;
	private UserCarResponseBean.Car car;
	private int car_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
		initData();
		// A fragment is placed only on first creation and only when a car was passed; after
		// recreation the fragment manager restores the existing one.
		if (savedInstanceState == null && car != null) {
			switchFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while editing returns to the operate view instead of closing the activity. Only the
		// first press is handled this way; repeated key events go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && modify) {
			modify = false;
			modifyEnd();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void modifyEnd(){
		modify = false;
		type = 3;
		switchFragment();
	}

	public void modifyBegin() {
		modify = true;
		type = 2;
		switchFragment();		
	}
	
	private void switchFragment(){
		Bundle args = new Bundle();
		args.putSerializable("car", car);
		args.putInt("type", type);
		args.putInt("car_size", car_size);
		setFragment(type, args);		
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("type", 1);
			// The default is the field's current value, which is 0 on the first read.
			car_size = intent.getIntExtra("car_size", car_size);
			Bundle b = intent.getExtras();
			if (b != null) {
				car = (UserCarResponseBean.Car) b.getSerializable("car");
			}
		}
	}

	private void setFragment(int type, Bundle argument) {
		Fragment fragment = null;
		// Each call builds a new fragment and replaces whatever sits in fragment_container, so the
		// Bundle built in switchFragment is the new fragment's only input.
		if (2 == type) {
			setTitleText(R.string.update);
			setOption(null);
			fragment = new CarInfoInputFragment();
		} else if (1 == type) {
			setTitleText(R.string.add_car);
			setOption(null);
			fragment = new CarInfoInputFragment();
		} else if (3 == type) {
			setTitleText(R.string.order);
			fragment = new CarOperateFragment();
			setOption(null);
		}
		if (argument != null) {
			fragment.setArguments(argument);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;

		switch (id) {
		// date picker dialog ids
		case 10:
		case 11:
		case 12:
			Calendar c = Calendar.getInstance();
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
					Fragment fment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					if (fment != null && fment instanceof CarInfoInputFragment) {
						CarInfoInputFragment ciiFragment = (CarInfoInputFragment) fment;
						// DatePicker months start at 0, hence the + 1: monthOfYear 0 yields
						// "<year>-1", without zero padding. The dialog id tells the fragment which
						// field to fill.
						ciiFragment.setDateValue(year + "-" + (monthOfYear + 1), id);
					}

				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOption:
			modifyBegin();
			break;
		}
	}
}
