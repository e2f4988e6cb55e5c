/*
 * Hosts a CarListFragment in fragment_container, passing it the "type" extra, which defaults to
 * 0x0f. For types 19 and 20 the title changes and an option button is shown. Each press of that
 * button flips a delete flag and passes it to the hosted fragment.
 */
package com.pridera.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridera.R;
import com.pridera.view.fragment.CarListFragment;

public class ListCarActivity extends BaseActivity implements OnClickListener{
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		initData();
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment with its arguments.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putInt("type", type);
			setFragment(args);
		}
		initView();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0x0f);
	}
	private void initView(){
		// types 19 and 20 show the list with the option button
		if(19 == type || 20 == type){
			setTitleText(R.string.option_car);
			setOption(this);
		}else{
			setTitleText(R.string.select_car);
		}
	}
	private void setFragment(Bundle argument){
		CarListFragment fragment = new CarListFragment();
		if(argument!=null){
			fragment.setArguments(argument);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}
	
	/**
	 * Starts false, so the first option tap passes true to the fragment and the next passes false.
	 */
	private boolean bDel;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ivOption:
			bDel = !bDel;
			CarListFragment fragment = (CarListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			fragment.delete(bDel);
			break;
		}
		
	}
}
