// Stand-in for the Google Analytics SDK's EasyTracker (an analytics service, not rebuilt here).
package com.google.analytics.tracking.android;

public final class EasyTracker {

	private static final Tracker tracker = new Tracker();

	public static Tracker getTracker() {
		return tracker;
	}
}
