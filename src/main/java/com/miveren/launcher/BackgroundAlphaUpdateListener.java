/*
 * Copies each animated float value into the workspace's background alpha as an animator runs.
 */
package com.miveren.launcher;

import android.animation.ValueAnimator;

final class BackgroundAlphaUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final Workspace workspace;

	BackgroundAlphaUpdateListener(final Workspace ws) {
		this.workspace = ws;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must produce Float values, or this cast fails.
		this.workspace.setBackgroundAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
	}
}
