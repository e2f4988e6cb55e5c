/*
 * Shows a full-screen, focusable popup for choosing a map app, with a dimmed overlay behind it.
 * Tapping the empty area or the cancel button only closes it. Each map button first notifies the
 * MapSelectionListener, if one was given, and then closes it. showAtLocation adds the grey overlay
 * to the activity content the first time and only makes it visible later. dismiss hides the
 * overlay, so it expects showAtLocation to have run at least once.
 */
package com.pridera.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pridera.R;

/**
 * 地图选择弹出窗口
 * 
 */
public class MapSelectionPopupWindow extends PopupWindow {

	/**
	 * Activity的Context
	 */
	private Activity context;

	/**
	 * 用来实现半透明背景蒙版
	 */
	private View translucenceView;

	public MapSelectionPopupWindow(Activity context, final MapSelectionListener mapSelectionListener) {

		super(context);

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_select_map, null);

		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopUpWindowAnimation);
		// The popup window itself is fully transparent; the dimming comes from translucenceView.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		((View) view.findViewById(R.id.empty)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapSelectionPopupWindow.this.dismiss();
			}

		});

		((View) view.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapSelectionPopupWindow.this.dismiss();
			}
		});

		((View) view.findViewById(R.id.btnSelectBaidu)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed, in which case both map buttons only close the popup.
				if (mapSelectionListener != null) {
					mapSelectionListener.selectBaiduMap();
				}
				MapSelectionPopupWindow.this.dismiss();
			}
		});
		
		((View) view.findViewById(R.id.btnSelectGaode)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mapSelectionListener != null) {
					mapSelectionListener.selectGaodeMap();
				}
				MapSelectionPopupWindow.this.dismiss();
			}
		});

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {

		// 设置背景半透明
		if (translucenceView == null) {
			translucenceView = new View(context);
			// This ARGB colour has alpha 0x44, which gives a light, see-through grey over the
			// activity.
			translucenceView.setBackgroundColor(Color.parseColor("#44666666"));
			// -1 for both sizes is MATCH_PARENT, so the overlay covers the whole content area.
			LinearLayout.LayoutParams translucenceLayoutParams = new LinearLayout.LayoutParams(-1, -1);
			// The first show adds the overlay view to the activity content; later shows reuse it.
			// dismiss only sets it GONE, so it stays in the layout.
			context.addContentView(translucenceView, translucenceLayoutParams);
		} else {
			translucenceView.setVisibility(View.VISIBLE);
		}

		super.showAtLocation(parent, gravity, x, y);

	}

	@Override
	public void dismiss() {
		// Hides the overlay before closing; translucenceView is created only in showAtLocation.
		translucenceView.setVisibility(View.GONE);
		super.dismiss();
	}

	public static interface MapSelectionListener {

		void selectBaiduMap();

		void selectGaodeMap();
	}
}
