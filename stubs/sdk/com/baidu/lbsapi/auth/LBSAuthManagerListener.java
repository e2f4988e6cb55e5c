// Stand-in for the Baidu auth SDK, which no registry serves.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}
