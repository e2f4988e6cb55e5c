/*
 * Reports connectivity by scanning every network the ConnectivityManager lists.
 */
package com.pridera.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetHelper {
	/**
	 * 判断有无网络
	 * @param cxt
	 * @return
	 */
	public static boolean isNetworkAvailable(Context cxt) {
        boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) cxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Returns true on the first network in the CONNECTED state. It returns false when none is
        // connected or the array is null.
        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
        if (networkInfos != null) {
            for (NetworkInfo ni : networkInfos) {
                if (NetworkInfo.State.CONNECTED == ni.getState()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

}
