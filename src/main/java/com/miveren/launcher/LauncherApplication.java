package com.miveren.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's process: keeps its context for code that has none at hand.
 */
public class LauncherApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
