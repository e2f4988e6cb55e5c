/*
 * Callback that receives a Baidu map LatLng through onResult.
 */
package com.pridera.view.type;

import com.baidu.mapapi.model.LatLng;

public interface LocationCall
{
	public void onResult(LatLng location);
}
