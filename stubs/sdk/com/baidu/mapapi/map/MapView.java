// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
// A plain view that hands out the map; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
