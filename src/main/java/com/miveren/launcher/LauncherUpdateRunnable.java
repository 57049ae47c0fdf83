/*
 * Asks the launcher to update its workspace when run, and uses no workspace state of its own.
 */
package com.miveren.launcher;

final class LauncherUpdateRunnable implements Runnable {
	final Workspace workspace;

	LauncherUpdateRunnable(final Workspace ws) {
		this.workspace = ws;
	}

	public final void run() {
		Workspace.launcher.updateWorkspace();
	}
}
