// Stand-in for the Baidu navigation SDK, which no registry serves: lets the calls run, navigates nowhere.
package com.baidu.navisdk;

import android.app.Activity;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** No engine exists here: the listener hears that initialisation failed. */
	public void initEngine(Activity activity, String sdcardDir, BNaviEngineManager.NaviEngineInitListener listener,
			LBSAuthManagerListener authListener) {
		listener.engineInitStart();
		listener.engineInitFail();
	}
}
