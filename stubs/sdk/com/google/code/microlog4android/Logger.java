// Stand-in for microlog4android, which no registry serves: hands its calls on to android.util.Log.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {
	public void debug(String message) {
		Log.d("microlog", message);
	}
}
