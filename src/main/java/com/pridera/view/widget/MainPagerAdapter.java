/*
 * Gives a FragmentPagerAdapter the main screen's four fragments by position: car grid, orders,
 * account and life.
 */
package com.pridera.view.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridera.view.fragment.MainAccountFragment;
import com.pridera.view.fragment.MainCarGridFragment;
import com.pridera.view.fragment.MainLifeFragment;
import com.pridera.view.fragment.MainOrderFragment;

/**
 * The four tabs of the main screen: garage, orders, me, life.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new MainCarGridFragment();
		case 1:
			return new MainOrderFragment();
		case 2:
			return new MainAccountFragment();
		// Any position other than 0 to 2, which includes 3, gets a life fragment.
		default:
			return new MainLifeFragment();
		}
	}

	@Override
	public int getCount() {
		// Must match the number of cases the switch above serves.
		return 4;
	}
}
