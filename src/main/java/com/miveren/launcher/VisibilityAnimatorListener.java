/*
 * Keeps a view's visibility in step with its alpha while an animation runs. The view is made
 * visible at the start, and on each update and at the end it is hidden once nearly transparent.
 * The shared static check picks INVISIBLE or GONE from the workspace's hideWithGone flag.
 */
package com.miveren.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener,
		ValueAnimator.AnimatorUpdateListener {
	View view;

	public VisibilityAnimatorListener(View view) {
		this.view = view;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		updateVisibility(this.view);
	}

	public static void updateVisibility(View view) {
		// GONE also frees the view's layout space, while INVISIBLE keeps it.
		final int hiddenVisibility = !Workspace.hideWithGone ? View.INVISIBLE
				: View.GONE;
		// Alpha under 0.01, for example 0.005, hides the view. An alpha of exactly 0.01 changes
		// nothing, and visibility is set only when it differs.
		if ((view.getAlpha() < 0.01F) && (view.getVisibility() != hiddenVisibility)) {
			view.setVisibility(hiddenVisibility);
		} else if ((view.getAlpha() > 0.01F)
				&& (view.getVisibility() != View.VISIBLE)) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void onAnimationCancel(Animator animation) {
	}

	public void onAnimationEnd(Animator animation) {
		updateVisibility(this.view);
	}

	public void onAnimationRepeat(Animator animation) {
	}

	/**
	 * Shown at the start so a fade-in from zero alpha can be seen.
	 */
	public void onAnimationStart(Animator animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
