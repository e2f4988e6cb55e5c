/*
 * Static logging helpers that pass each message to a single microlog4android logger.
 */
package com.pridera.common;

import com.google.code.microlog4android.LoggerFactory;

public class Logger {
	
	private static final String tag = "MobileLearningCMT";
	public static final boolean DEBUG = false;
	/**
	 * Created once, when the class is initialised, and shared by all four methods below.
	 */
	private static final com.google.code.microlog4android.Logger fileLogger = LoggerFactory.getLogger();
	public static final boolean LOGTOFILE = true;
	
	// every level is written to the file logger at debug level
	public static void debug(String log){
		fileLogger.debug(log);
	}
	public static void info(String log){
		fileLogger.debug(log);
	}
	public static void warn(String log){
		fileLogger.debug(log);
	}
	public static void error(String log){
		fileLogger.debug(log);
	}
}
