package com.android.pageeffects;

/**
 * Eases an input in [0, 1] out with a fixed tension, mapping 1 to 1.
 */
public final class ZInterpolator {
    private float mTension = 0.5f;

    public final float interpolate(float input) {
        // The denominator normalises the result, so input 1 returns exactly 1 and input 0 returns
        // 0.
        return (1.0f - mTension / (mTension + input)) / (1.0f - mTension / (mTension + 1.0f));
    }
}
