/*
 * Static helper that records one analytics event through the EasyTracker tracker, always with an
 * event value of 1.
 */
package com.miveren.launcher.util;

import com.google.analytics.tracking.android.EasyTracker;

public final class AnalyticsTracker {
	
	public static void trackEvent(String eventCategory, String eventAction, String eventLabel) {
		EasyTracker.getTracker().trackEvent(eventCategory, eventAction, eventLabel, 1L);
	}

}
