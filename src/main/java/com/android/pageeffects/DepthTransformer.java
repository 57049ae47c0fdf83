/*
 * Scales each page by its scroll progress. The variant built with true shrinks the page. The
 * variant built with false enlarges it and slides it against the progress. Scale, the optional
 * translation and optional alpha are written directly on Honeycomb and later, and through
 * ViewPropertyCompat before.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Scales the pages with the scroll progress: down for the inward variant, up and shifted
 * sideways for the outward one.
 */
public final class DepthTransformer implements PageTransformer {

    private boolean mRight;

    public DepthTransformer(boolean right) {
        mRight = right;
    }

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // At progress 0.5 or -0.5 the scale is 0.9 when mRight is true and 1.05 when it is
                // false. At progress 0 the scale is 1 for both.
                final float scale = 1.0f + (mRight ? -.2f : .1f) * Math.abs(scrollProgress);
                if (!mRight) {
                    PagedView.getScreenWidth();
                    // The shift is a tenth of the width per unit of progress. A 500-wide page at
                    // progress 0.4 moves 20 px left.
                    final float xAdj = (-.1f * child.getMeasuredWidth() * scrollProgress);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        child.setTranslationX(xAdj);
                    } else {
                        ViewPropertyCompat.setTranslationX(child, xAdj);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                } else {
                    ViewPropertyCompat.setScaleX(child, scale);
                    ViewPropertyCompat.setScaleY(child, scale);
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
