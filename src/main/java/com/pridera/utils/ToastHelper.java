/*
 * Wraps Toast creation, with a short duration in defaultHint and a long one in defaultHint2.
 */
package com.pridera.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void defaultHint(Context cxt, String string){
		Toast.makeText(cxt, string, Toast.LENGTH_SHORT).show();
	}
	
	public static void defaultHint2(Context cxt, String string){
		Toast.makeText(cxt, string, Toast.LENGTH_LONG).show();
	}
	
}
