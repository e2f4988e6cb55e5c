/*
 * Builds the life tab from fragment_life and sends taps on its five entries to other screens.
 * initView makes this fragment the click listener of each entry, and onClick picks the action by
 * view id. Four entries open an activity, and the second-hand car entry shows a one-button notice
 * dialog instead.
 */
package com.pridera.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridera.R;
import com.pridera.view.NavSelectionActivity;
import com.pridera.view.NewsActivity;
import com.pridera.view.life.MyJoinPrideraActivity;
import com.pridera.view.life.mall.ShoppingMallActivity;
import com.pridera.view.widget.CustomAlertDialog;

public class MainLifeFragment extends HttpFragment implements View.OnClickListener {
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_life, container, false);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		// Listeners are attached only while the fragment is attached to an activity; otherwise the
		// entries stay inert.
		if (isAdded()) {
			view.findViewById(R.id.ll_shopping_mall).setOnClickListener(this);
			view.findViewById(R.id.ll_second_hand_car).setOnClickListener(this);
			view.findViewById(R.id.ll_shop_navigation).setOnClickListener(this);
			view.findViewById(R.id.ll_news).setOnClickListener(this);
			view.findViewById(R.id.ll_join).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_shopping_mall) {
			Intent intent = new Intent(getActivity(), ShoppingMallActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_second_hand_car) {
			// No screen exists for this entry, so it shows a notice with a single confirm button
			// and opens nothing.
			CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).setConfirmButtonTitle("确认").setTitle("准备中，敬请期待");
			dialog.show();
		} else if (v.getId() == R.id.ll_shop_navigation) {
			Intent intent = new Intent(getActivity(), NavSelectionActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_news) {
			Intent intent = new Intent(getActivity(), NewsActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_join) {
			Intent intent = new Intent(getActivity(), MyJoinPrideraActivity.class);
			startActivity(intent);
		}
	}
}
