// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions position(LatLng position) {
		return this;
	}
}
