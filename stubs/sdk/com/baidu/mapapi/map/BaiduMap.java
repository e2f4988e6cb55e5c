// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
// It draws no map, so what it is given is not kept.
package com.baidu.mapapi.map;

public class BaiduMap {
	private final UiSettings uiSettings = new UiSettings();

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapStatus(MapStatusUpdate status) {
	}

	public void addOverlay(OverlayOptions options) {
	}
}
