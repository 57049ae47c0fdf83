package com.miveren.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the queued analytics hits off the main thread when it is told to.
 */
public final class GoogleAnalyticsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, so the dispatch goes to a new thread on each
		// broadcast.
		new Thread(new AnalyticsDispatcher(this)).start();
	}
}
