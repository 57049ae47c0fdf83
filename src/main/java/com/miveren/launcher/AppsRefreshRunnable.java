/*
 * Reloads the apps pages when run, but only if the host reports the apps state as dirty, and then
 * tells the host the reload happened.
 */
package com.miveren.launcher;

final class AppsRefreshRunnable implements Runnable {
	final AppsCustomizePagedView pagedView;

	AppsRefreshRunnable(final AppsCustomizePagedView appsCustomizePagedView) {
		this.pagedView = appsCustomizePagedView;
	}

	public final void run() {
		if (this.pagedView.host.getAppsState().isDirty()) {
			this.pagedView.reloadPages();
			this.pagedView.host.onAppsReloaded();
		}
	}
}
