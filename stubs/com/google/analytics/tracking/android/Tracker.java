// Stand-in for the Google Analytics SDK's Tracker: hits are logged, never sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i("Analytics", "event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void trackException(String description, boolean fatal) {
		Log.i("Analytics", "exception " + description + " fatal=" + fatal);
	}
}
