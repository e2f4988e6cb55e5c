/*
 * Saves and reads the phone number, token and default head image URL as strings in the app-private
 * shared preferences file named by FileName. Each save turns null into an empty string and commits
 * before returning. Each getter passes "" as the default, so it returns "" when the key has never
 * been saved. FileName and the three key names are the only link between a save and its matching
 * get.
 */
package com.pridera.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConfig {
	
	public static final String FileName = "config";
	public static final String Phone = "Phone";
	public static final String Token = "Token";
	public static final String HeadImage = "HeadImage";
	
	public static void saveDefaultHeadImage(Context cxt, String url){
		// Null becomes "" so that the stored value is always a string.
		url = url==null?"":url;
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(HeadImage, url);
		// commit() writes synchronously on the calling thread and returns whether it succeeded;
		// the result is ignored here.
		editor.commit();
	}
	public static String getPhone(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		return preferences.getString(Phone, "");
	}
	
	public static void savePhone(Context cxt, String phone){
		phone = phone==null?"":phone;
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Phone, phone);
		editor.commit();
	}
	
	public static String getDefaultHeadImage(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		return preferences.getString(HeadImage, "");
	}
	
	public static String getToken(Context cxt){
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		return preferences.getString(Token, "");
	}
	
	public static void saveToken(Context cxt, String token){
		token = token==null?"":token;
		SharedPreferences preferences = cxt.getSharedPreferences(FileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(Token, token);
		editor.commit();
	}
}
