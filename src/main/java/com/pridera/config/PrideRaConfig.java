/*
 * Holds app-wide settings: the server URL constants, static path fields, screen metrics read from
 * an Activity, and one shared instance that carries the token, the phone and two flags.
 * getInstance creates that instance the first time it is called, inside a lock, so concurrent
 * first calls all get the same object. Display density is cached in a static field after the first
 * successful read. The token and phone here are plain fields, separate from the copies stored by
 * PreferenceConfig.
 */
package com.pridera.config;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PrideRaConfig {
	
	public static final String RootURL = "https://tst.carapp.example/wasi_v2";
	public static final String PURL = RootURL + "/mb";
	public static final String suffix = ".jpg";
	/**
	 * These start as null; nothing in this class assigns them.
	 */
	public static String rootPath;
	public static String tempPath;
	public static String headPath;
	private boolean flashCarDetail;
	private boolean flashUserCar;
	public boolean isFlashCarDetail() {
		return flashCarDetail;
	}

	public void setFlashCarDetail(boolean flashCarDetail) {
		this.flashCarDetail = flashCarDetail;
	}

	public boolean isFlashUserCar() {
		return flashUserCar;
	}

	public void setFlashUserCar(boolean flashUserCar) {
		this.flashUserCar = flashUserCar;
	}

	private static PrideRaConfig wsc;
	private static final Object lock = new Object();
	public static PrideRaConfig getInstance(){
		synchronized (lock) {
			if(wsc == null){
				wsc = new PrideRaConfig();
			}
			return wsc;
		}
	}
	
	private PrideRaConfig(){
		
	}
	
	private static float density;
	private String token;
	private String phone;
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public static float getDensity(Activity act) {
		// A value below 0.1 counts as not yet measured, since the field starts at 0. With a null
		// activity the method returns 0 and tries again on the next call.
		if(density < 0.1){
			if(act!=null){
				DisplayMetrics mMetrics = new DisplayMetrics();
				act.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
				density = mMetrics.density;
			}
		}
		return density;
	}
	
	/**
	 * Nothing is cached here, and act is used directly, so it must not be null.
	 */
	public static int getScreenWidth(Activity act){
		DisplayMetrics mMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		return mMetrics.widthPixels; 
	}
}
