/*
 * Hosts a single shop list fragment and sets the title from the "type" extra; the same type is
 * passed to the fragment as its "type" argument.
 */
package com.pridera.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pridera.R;
import com.pridera.view.fragment.ShopFragment;

public class ShopActivity extends BaseActivity {
	
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		initData();
		// Only on a fresh start; after recreation the restored fragment keeps the arguments it was
		// first given.
		if (savedInstanceState == null) {
			Bundle argument = new Bundle();
			argument.putInt("type", type);
			setFragment(argument);
		}			
		initView();
	}

    private void initData() {
		// Without the extra the type is 40; values outside 40 to 43 leave the title unset.
		type = getIntent().getIntExtra("type", 40);
	}
	private void initView() {
		if (40 == type) {
			this.setTitleText(R.string.pridera_shop);
		}else if (41 == type) {
			this.setTitleText(R.string.station_shop);
		}else if (42 == type) {
			this.setTitleText(R.string.pridera_wash_shop);
		}else if (43 == type) {
			this.setTitleText(R.string.pridera_supplier_partner);
		}
	}

	private void setFragment(Bundle b) {
		Fragment fragment = new ShopFragment();
		if (b != null) {
			fragment.setArguments(b);
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

}
