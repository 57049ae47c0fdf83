/*
 * Formats a plain-text block with the app version, device model, SDK level, country and language,
 * led by five blank lines and bracketed by --- markers, ready to append to a message.
 */
package com.miveren.launcher.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class SystemInfo {
	
	public static String buildSystemInfo(Context context) {
    	StringBuilder encodedSystemInfo = new StringBuilder("\n\n\n\n\n");
		encodedSystemInfo.append("--- System Info ---\n");
		encodedSystemInfo.append("App version:").append(SystemHelper.getVersionName(context)).append("\n");
		encodedSystemInfo.append("Phone Model:").append(Build.MODEL).append("\n");
		// SDK_INT is the numeric API level, such as 16, rather than a release name.
		encodedSystemInfo.append("Android version:").append(Build.VERSION.SDK_INT).append("\n");
		encodedSystemInfo.append("Country:").append(Locale.getDefault().getCountry()).append("\n");
		encodedSystemInfo.append("Language:").append(Locale.getDefault().getLanguage()).append("\n");
		encodedSystemInfo.append("---");
		return encodedSystemInfo.toString();
	}
}
