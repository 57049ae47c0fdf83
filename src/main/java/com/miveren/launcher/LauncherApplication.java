package com.miveren.launcher;

import android.app.Application;
import android.content.Context;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * The launcher's process: keeps its context for code that has none at hand.
 */
public class LauncherApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		LauncherPreferences.initDrawerGridDefaults(this);
	}

	public static Context getContext() {
		return context;
	}
}
