/*
 * Turns each page about its left or right vertical edge by 90 degrees per unit of scroll progress,
 * so neighbouring pages meet like the faces of a cube. The constructor flag picks the rotation
 * sign. On API 12 and later it also decides whether a camera distance is set. Pivots, rotation and
 * optional alpha then go to the View directly, or through ViewPropertyCompat below Honeycomb.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Rotates the pages around their edge like the faces of a cube.
 */
public final class CubeTransformer implements PageTransformer {

    /**
     * Fixed at construction. True rotates with the sign of the progress and false rotates against
     * it.
     */
    private boolean mRight;

    public CubeTransformer(boolean right) {
        mRight = right;
    }

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                final float degrees = mRight ? 90.0f * scrollProgress : -90.0f * scrollProgress;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 && mRight) {
                    child.setCameraDistance(view.getCameraDistanceScale() *
                            TransformerFactory.getInstance().getCameraDistance());
                }

                PagedView.getScreenWidth();
                // Negative progress pivots on the left edge, and zero or positive progress on the
                // right edge. For example, progress 0.3 on a 400-wide page pivots at x 400.
                int x = (scrollProgress < 0) ? 0 : child.getMeasuredWidth();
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
