// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private BitmapDescriptor icon;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
