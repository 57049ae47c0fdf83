/*
 * Applies the workspace's pending update when run, but only if one is still marked pending.
 */
package com.miveren.launcher;

final class ReapplyRunnable implements Runnable {
	final Workspace workspace;

	ReapplyRunnable(final Workspace ws) {
		this.workspace = ws;
	}

	public final void run() {
		if (this.workspace.updatePending) {
			this.workspace.applyUpdate();
		}
	}
}
