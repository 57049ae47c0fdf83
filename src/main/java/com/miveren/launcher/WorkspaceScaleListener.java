/*
 * Turns a pinch on the workspace into a pinch-in or pinch-out call. It sets the workspace's touch
 * state to 6 while scaling and back to 0 at the end. The distance between the fingers is compared
 * from begin to end, and changes of 100 or less do nothing.
 */
package com.miveren.launcher;

import android.view.ScaleGestureDetector;

import com.miveren.launcher.util.DebugLog;

final class WorkspaceScaleListener extends
		ScaleGestureDetector.SimpleOnScaleGestureListener {
	final Workspace workspace;
	private float startSpan = 0;
	private float endSpan = 0;

	WorkspaceScaleListener(final Workspace ws) {
		this.workspace = ws;
	}

	/**
	 * Returning true consumes each scale step, and the in-between steps are not used.
	 */
	public final boolean onScale(final ScaleGestureDetector detector) {
		return true;
	}

	public final boolean onScaleBegin(final ScaleGestureDetector detector) {
		DebugLog.checkVerboseFlag();
		this.workspace.touchState = 6;
		// The span here is the distance between the fingers at the start of the pinch.
		this.startSpan = detector.getCurrentSpan();
		return true;
	}

	public final void onScaleEnd(final ScaleGestureDetector detector) {
		this.workspace.touchState = 0;
		this.endSpan = detector.getCurrentSpan();
		DebugLog.checkVerboseFlag();
		// A span growth above 100 counts as a pinch out, for example 300 to 450, and a shrink above
		// 100 as a pinch in.
		if ((this.endSpan - this.startSpan) > 100.0F) {
			DebugLog.checkFileLogFlag();
			this.workspace.onPinchOut();
		} else if ((this.startSpan - this.endSpan) > 100.0F) {
			DebugLog.checkFileLogFlag();
			this.workspace.onPinchIn();
		}
		// Runs after the pinch call.
		super.onScaleEnd(detector);
	}
}
