/*
 * Starts the launcher's loader when run, so it can be posted to run later.
 */
package com.miveren.launcher;

final class LoaderRunnable implements Runnable {
	final Workspace workspace;

	LoaderRunnable(final Workspace ws) {
		this.workspace = ws;
	}

	public final void run() {
		Workspace.launcher.getLoader().start();
	}
}
