/*
 * Runnable that flushes queued Google Analytics hits by asking the GAServiceManager singleton to
 * dispatch, printing and swallowing any exception so the failure does not reach the thread running
 * it.
 */
package com.miveren.launcher.util;

import com.google.analytics.tracking.android.GAServiceManager;

final class AnalyticsDispatcher implements Runnable {
    final GoogleAnalyticsReceiver receiver;
    
    AnalyticsDispatcher(GoogleAnalyticsReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public final void run() {
		try {
			GAServiceManager.getInstance().dispatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
