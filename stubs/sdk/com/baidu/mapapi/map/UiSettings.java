// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean overlooking = true;
	private boolean rotate = true;

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlooking = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotate = enabled;
	}
}
