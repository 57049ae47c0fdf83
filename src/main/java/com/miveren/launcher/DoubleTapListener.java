package com.miveren.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Runs the workspace double-tap handler only when it is enabled.
 */
final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final Workspace workspace;

	DoubleTapListener(final Workspace ws) {
		this.workspace = ws;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		if (this.workspace.doubleTapEnabled) {
			this.workspace.handleDoubleTap();
		}
		// The superclass result is returned whether or not the handler ran.
		return super.onDoubleTap(e);
	}
}
