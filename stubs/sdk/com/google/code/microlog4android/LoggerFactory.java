// Stand-in for microlog4android, which no registry serves: hands its calls on to android.util.Log.
package com.google.code.microlog4android;

public class LoggerFactory {
	public static Logger getLogger() {
		return new Logger();
	}
}
