package com.miveren.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Runs the workspace double-tap handler only when the double-tap gesture is on.
 */
final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final Workspace workspace;

	DoubleTapListener(final Workspace ws) {
		this.workspace = ws;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		if (Workspace.extraGestureEnabled) {
			this.workspace.handleDoubleTap();
		}
		// The superclass result is returned whether or not the handler ran.
		return super.onDoubleTap(e);
	}
}
