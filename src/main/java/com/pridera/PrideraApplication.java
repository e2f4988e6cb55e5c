package com.pridera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.pridera.config.PrideRaConfig;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.utils.FileHelper;
import com.pridera.utils.ImageHelper;
import com.pridera.view.FlashActivity;
import com.pridera.view.type.LocationCall;

import java.io.File;

/**
 * The application: sets up the image loader and the storage paths, tells when the app came back
 * from the background, gives the last known position and keeps the shopping cart.
 */
public class PrideraApplication extends Application implements Application.ActivityLifecycleCallbacks {
	private int startedActivities;
	private boolean hasStarted;
	private boolean returnedFromBackground;
	private ShoppingCartBean shoppingCartBean;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageHelper.initImageLoader(this);
		File root = FileHelper.getRootFile(this);
		root.mkdirs();
		PrideRaConfig.rootPath = root.getAbsolutePath() + File.separator;
		PrideRaConfig.tempPath = PrideRaConfig.rootPath + "temp.jpg";
		registerActivityLifecycleCallbacks(this);
	}

	/**
	 * True once after the app returns from the background, false on a cold start.
	 */
	public boolean shouldRedisplayAdv() {
		boolean redisplay = returnedFromBackground;
		returnedFromBackground = false;
		return redisplay;
	}

	/**
	 * The platform's last known position, or 0,0 when there is none. With a callback, the same
	 * position is also handed to it on the main thread.
	 */
	public LatLng getLatLng(final LocationCall call, boolean refresh) {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null && (location == null || last.getTime() > location.getTime())) {
				location = last;
			}
		}
		final LatLng latLng = location == null ? new LatLng(0, 0)
				: new LatLng(location.getLatitude(), location.getLongitude());
		if (call != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					call.onResult(latLng);
				}
			});
		}
		return latLng;
	}

	public ShoppingCartBean getShoppingCartBean() {
		return shoppingCartBean;
	}

	public void setShoppingCartBean(ShoppingCartBean shoppingCartBean) {
		this.shoppingCartBean = shoppingCartBean;
	}

	/** A start through the launcher's splash is no return from the background: the splash shows the ad itself. */
	@Override
	public void onActivityStarted(Activity activity) {
		if (startedActivities++ == 0 && hasStarted && !(activity instanceof FlashActivity)) {
			returnedFromBackground = true;
		}
		hasStarted = true;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedActivities--;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
