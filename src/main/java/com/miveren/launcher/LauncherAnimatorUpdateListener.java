package com.miveren.launcher;

import android.animation.ValueAnimator;

/**
 * Hands each frame of an animator on as two weights, 1 - fraction for the start value and
 * fraction for the end value.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        onUpdate(1f - fraction, fraction);
    }

    /**
     * from and to always sum to 1: at the animator's start from is 1, and at its end to is 1.
     */
    public abstract void onUpdate(float from, float to);
}
