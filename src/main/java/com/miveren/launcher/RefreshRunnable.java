/*
 * Asks the launcher to refresh its workspace when run, with the flags true and false.
 */
package com.miveren.launcher;

final class RefreshRunnable implements Runnable {
	final Workspace workspace;

	RefreshRunnable(final Workspace ws) {
		this.workspace = ws;
	}

	public final void run() {
		Workspace.launcher.refreshWorkspace(true, false);
	}
}
