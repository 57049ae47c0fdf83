/*
 * Forwards the end of a workspace state animation to the workspace so it can finish its state
 * change.
 */
package com.miveren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
	final Workspace workspace;

	AnimationEndListener(final Workspace ws) {
		this.workspace = ws;
	}

	/**
	 * Cancelled animations also reach this callback, since the adapter reports end after cancel.
	 */
	public final void onAnimationEnd(final Animator animation) {
		this.workspace.onStateAnimationEnd();
	}
}
