/*
 * Splash screen that waits one second, then routes the user. If a phone and a token are both
 * stored, it reads the cached flash-screen ad and starts fetching a new one. It then opens the ad
 * screen when the cached ad's show flag is positive, and the main screen otherwise. Without stored
 * credentials it opens the login screen. A successful ad response is handed to
 * FlashScreenAdvManager's download task.
 */
package com.pridera.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.pridera.R;
import com.pridera.config.PreferenceConfig;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.RequestManager;
import com.pridera.model.bean.AdvertisementResponseBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.utils.DealHelper;
import com.pridera.utils.FlashScreenAdvManager;

import java.util.Timer;
import java.util.TimerTask;

public class FlashActivity extends HttpActivity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);

		// Clears the inherited checkPhone and checkToken flags before the delayed routing is
		// scheduled.
		checkPhone = false;

		checkToken = false;

		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (!TextUtils.isEmpty(PreferenceConfig
						.getPhone(FlashActivity.this))
						&& !TextUtils.isEmpty(PreferenceConfig
								.getToken(FlashActivity.this))) {
					AdvertisementResponseBean adv = FlashScreenAdvManager
							.getInstance(FlashActivity.this)
							.getCachedFlashScreenAdv();
					// The cached ad is read before this fetch, so this launch shows the previously
					// cached ad, not the one being requested now.
					getFlashScreenAdvFromServer();
					// A missing cached ad, or a show flag of 0 or below, goes straight to the main
					// screen.
					if (adv == null || adv.isShow_ad() <= 0) {
						navigateToMainActivity();
					} else {
						navigateToAdvActivity(adv);
					}
				} else {
					startActivity(new Intent(FlashActivity.this,
							LoginActivity.class));
					finish();
				}
			}
		}, 1000);
	}

	/**
	 * 从服务器获取闪屏广告
	 */
	private void getFlashScreenAdvFromServer() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// No request is sent unless external storage reports MEDIA_MOUNTED.
		if (sdCardExist) {
			BaseRequestBean baseRequestBean = new BaseRequestBean();
			RequestManager.getAdvertisement(FlashActivity.this, baseRequestBean);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a still-pending routing task from starting another screen after this
		// one is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		super.onDestroy();
	}

	@Override
	public void dealResult(Message msg) {
		// Neither endLoading nor super.dealResult is called, so a failed ad request shows no
		// error.
		BaseResponse baseResponse = DealHelper.getBaseResponse(msg);
		if ("GetAd".equals(baseResponse.getMethodName())) {
			if (baseResponse.getReturnCode() == 0) {
				AdvertisementResponseBean bean = ((AdvertisementResponseBean) baseResponse
						.getObjResponse());
				FlashScreenAdvManager.getInstance(FlashActivity.this).new DownloadFlashScreenAdvAsyncTask(
						bean).execute();
			}
		}
	}

	private void navigateToMainActivity() {
		// Copies the stored phone and token into PrideRaConfig before the main screen opens.
		PrideRaConfig.getInstance().setPhone(PreferenceConfig.getPhone(this));
		PrideRaConfig.getInstance().setToken(PreferenceConfig.getToken(this));

		Intent intent = new Intent(FlashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void navigateToAdvActivity(AdvertisementResponseBean adv) {
		Intent intent = new Intent(FlashActivity.this, AdvertiseActivity.class);
		intent.putExtra("flashScreenAdv", adv);
		// Tells AdvertiseActivity to continue to the main screen.
		intent.putExtra("navigateToMainActivity", true);
		startActivity(intent);
		finish();
	}
}
