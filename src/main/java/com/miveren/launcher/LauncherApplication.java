package com.miveren.launcher;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.miveren.launcher.logging.DebugLog;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.io.IOException;

/**
 * The launcher's process: keeps its context for code that has none at hand.
 */
public class LauncherApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// The application context, not an activity's, so holding it statically keeps no activity
		// alive; null until onCreate runs.
		context = getApplicationContext();
		LauncherPreferences.initDrawerGridDefaults(this);
		// The debug log, switched on in the settings, goes on in the same file.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_help_to_debug", false)) {
			// If the log cannot be started, the launcher runs on without it.
			try {
				DebugLog.start(this);
			} catch (IOException e) {
			}
		}
	}

	public static Context getContext() {
		return context;
	}
}
