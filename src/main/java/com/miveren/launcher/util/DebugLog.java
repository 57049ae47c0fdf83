/*
 * Static logging switches: logError writes to the Android error log while verboseEnabled is set,
 * and logToFile forwards "tag::message" to a separate file logger only while fileLogEnabled is
 * set, swallowing any exception that logger throws.
 */
package com.miveren.launcher.util;

import android.os.Environment;
import android.util.Log;

public final class DebugLog {

	/**
	 * Public mutable flags that are read on every call, so changing them takes effect at once.
	 */
	public static boolean verboseEnabled = true;
	public static boolean fileLogEnabled = false;

	private static final String logFilePath = Environment
			.getExternalStorageDirectory() + "/Launcher Pro 2/.temp/slog";

	public static void checkVerboseFlag() {
		boolean enabled = com.miveren.launcher.util.DebugLog.verboseEnabled;
	}

	public static void checkIsPreview() {
	}

	public static void logError(String tag, String message) {
		if (verboseEnabled)
			Log.e(tag, message);
	}

	public static void checkFileLogFlag() {
		boolean enabled = com.miveren.launcher.util.DebugLog.verboseEnabled;
	}

	public static void logToFile(String tag, String message) {
		if (fileLogEnabled)
			try {
				// For example, tag "Net" and message "fail" are logged as "Net::fail".
				com.miveren.launcher.logging.DebugLog.log(tag + "::" + message);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
