/*
 * Serves as an animation curve that mirrors an overshoot curve of tension 0.35 in time and in
 * value. It starts at 0 and ends at 1, dipping below 0 near the start instead of going past 1 near
 * the end.
 */
package com.miveren.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.OvershootInterpolator;

final class ReversedOvershootInterpolator implements
		TimeInterpolator {
	private OvershootInterpolator overshoot = new OvershootInterpolator(
			0.35F);

	public ReversedOvershootInterpolator() {
	}

	public final float getInterpolation(final float input) {
		// At input 0 this gives 1 minus overshoot(1), which is 0, and at input 1 it gives 1 minus
		// overshoot(0), which is 1.
		return 1.0F - this.overshoot.getInterpolation(1.0F - input);
	}
}
