// Stand-in for the WeChat SDK, which no registry serves: WeChat is reported as not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return false;
			}

			public boolean isWXAppInstalled() {
				return false;
			}

			public boolean isWXAppSupportAPI() {
				return false;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
