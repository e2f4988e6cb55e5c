// Stand-in for the Baidu map SDK, which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
