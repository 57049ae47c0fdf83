/*
 * Finishes a drop when run: it clears the drop-animating flag, resets the drop state, runs an
 * optional callback and then notifies that the drop is done.
 */
package com.miveren.launcher;

final class WorkspaceResetRunnable implements Runnable {
	private final Runnable callback;
	final Workspace workspace;

	WorkspaceResetRunnable(final Workspace ws, final Runnable callback) {
		this.workspace = ws;
		this.callback = callback;
	}

	public final void run() {
		this.workspace.dropAnimating = false;
		// The state is reset before the callback, so the callback sees the workspace after the
		// drop.
		this.workspace.resetDropState();
		if (this.callback != null) {
			this.callback.run();
		}
		// Notification comes last, after the callback has run.
		this.workspace.notifyDropFinished();
	}
}
