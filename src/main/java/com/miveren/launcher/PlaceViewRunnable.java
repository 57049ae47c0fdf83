/*
 * Animates a dropped view into place when run, then tells the workspace the animation step is
 * done.
 */
package com.miveren.launcher;

import android.view.View;

final class PlaceViewRunnable implements Runnable {
	private final DragView dragInfo;
	private final boolean overlay;
	/**
	 * Both flags are passed unchanged to animateDroppedView.
	 */
	private final boolean reverse;
	private final View view;
	final Workspace workspace;

	PlaceViewRunnable(final Workspace ws, final View view,
			final DragView dragInfo, final boolean overlay,
			final boolean reverse) {
		this.workspace = ws;
		this.view = view;
		this.dragInfo = dragInfo;
		this.overlay = overlay;
		this.reverse = reverse;
	}

	public final void run() {
		this.workspace.animateDroppedView(this.view, this.dragInfo, this.overlay,
				this.reverse);
		// Called right after the animation call returns, not when the animation finishes.
		this.workspace.onDroppedViewAnimated();
	}
}
