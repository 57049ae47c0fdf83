/*
 * Turns each page about the Y axis by 12.5 degrees per unit of scroll progress, around a pivot
 * that slides across the page with the progress. The constructor flag sets the sign of the
 * rotation. Pivot and rotation, and alpha when fading is on, go straight to the View on Honeycomb
 * and later, and through ViewPropertyCompat before.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Tilts the pages around the Y axis while scrolling.
 */
public final class TiltTransformer implements PageTransformer {

    private boolean mRight;

    public TiltTransformer(boolean right) {
        mRight = right;
    }

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                final float degrees = mRight ? 12.5f * scrollProgress : -12.5f * scrollProgress;

                // Pivot x runs from the left edge at progress -1, through the centre at 0, to the
                // right edge at 1. A 400-wide page at progress 0.5 pivots at 300.
                float x = (1 + scrollProgress) * child.getMeasuredWidth() * 0.5f;
                float y = child.getMeasuredHeight() * 0.5f;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setPivotX(x);
                    child.setPivotY(y);
                    child.setRotationY(degrees);
                } else {
                    ViewPropertyCompat.setPivotX(child, x);
                    ViewPropertyCompat.setPivotY(child, y);
                    ViewPropertyCompat.setRotationY(child, degrees);
                }

                if (view.isFadeEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        child.setAlpha(1.0f - Math.abs(scrollProgress));
                    } else {
                        ViewPropertyCompat.setAlpha(child, 1.0f - Math.abs(scrollProgress));
                    }
                }
            }
        }
    }
}
