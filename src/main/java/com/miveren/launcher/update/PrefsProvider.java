package com.miveren.launcher.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The preferences the update check, the notices and the information centre keep.
 */
final class PrefsProvider {

	private final SharedPreferences preferences;

	private PrefsProvider(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns a new wrapper on each call. Every wrapper reads the app's default shared
	 * preferences, so writes through one are seen by all.
	 */
	static PrefsProvider get(Context context) {
		return new PrefsProvider(context);
	}

	SharedPreferences getPreferences() {
		return preferences;
	}
}
