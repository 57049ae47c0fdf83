/*
 * Makes a view visible when run and then runs a callback, skipping either one that is null.
 */
package com.miveren.launcher;

import android.view.View;

final class ShowViewRunnable implements Runnable {
	private final Runnable callback;
	private final View view;
	final Workspace workspace;

	ShowViewRunnable(final Workspace ws, final View view,
			final Runnable callback) {
		this.workspace = ws;
		this.view = view;
		this.callback = callback;
	}

	public final void run() {
		if (this.view != null) {
			this.view.setVisibility(View.VISIBLE);
		}
		// The callback runs after the view is shown, so it sees the view as visible.
		if (this.callback != null) {
			this.callback.run();
		}
	}
}
