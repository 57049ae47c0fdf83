// Stand-in for the Google Analytics SDK's GAServiceManager: there is no queue to send.
package com.google.analytics.tracking.android;

public final class GAServiceManager {

	private static final GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void dispatch() {
	}
}
