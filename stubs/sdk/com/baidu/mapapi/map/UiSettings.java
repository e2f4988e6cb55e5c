// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

public class UiSettings {
	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
