// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
// Keeps the status and the overlays it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final UiSettings uiSettings = new UiSettings();
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatusUpdate mapStatus;
	private boolean myLocationEnabled;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapStatus(MapStatusUpdate status) {
		mapStatus = status;
	}

	public MapStatusUpdate getMapStatus() {
		return mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}
}
