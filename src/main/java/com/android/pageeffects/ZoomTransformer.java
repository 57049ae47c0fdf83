/*
 * Narrows each page horizontally in proportion to its scroll progress while keeping one side edge
 * fixed. When fading is on, it also fades the page by the same amount. Only the X scale and X
 * pivot change, and ViewPropertyCompat handles them below Honeycomb.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Shrinks the pages horizontally towards their outer edge as they scroll off the left or right.
 */
public final class ZoomTransformer implements PageTransformer {
    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View v = view.getPageAt(i);
            if (v != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, v, i);
                // Progress 0.25 gives a scale of 0.75. At progress 1 or -1 the page is squeezed to
                // zero width.
                final float scale = 1.0f - Math.abs(scrollProgress);
                final int pivotX =
                        (scrollProgress < 0) ? 0 : v.getMeasuredWidth();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    v.setPivotX(pivotX);
                    v.setScaleX(scale);
                } else {
                    ViewPropertyCompat.setPivotX(v, pivotX);
                    ViewPropertyCompat.setScaleX(v, scale);
                }
                if (view.isFadeEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        v.setAlpha(1.0f - Math.abs(scrollProgress));
                    } else {
                        ViewPropertyCompat.setAlpha(v, 1.0f - Math.abs(scrollProgress));
                    }
                }
            }
        }
    }
}
