// Stand-in for the Baidu navigation SDK, which no registry serves: lets the calls run, navigates nowhere.
package com.baidu.navisdk;

public class BNaviEngineManager {
	public interface NaviEngineInitListener {
		void engineInitSuccess();

		void engineInitStart();

		void engineInitFail();
	}
}
