// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate();
	}
}
