/*
 * Rotates each page around a pivot on its vertical centre line, placed far above or below the
 * page, while also translating it by progress times width. On Honeycomb and later this rotation is
 * in the screen plane, so pages travel along an arc. The constructor flag sets both the rotation
 * sign and the pivot side. Alpha optionally follows progress. Below Honeycomb the values go
 * through ViewPropertyCompat.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Rotates the pages around a pivot far above or below them, so they sweep sideways.
 */
public final class ForwardTiltTransformer implements PageTransformer {

    private boolean mRight;

    public ForwardTiltTransformer(boolean right) {
        mRight = right;
    }

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                final float degrees = mRight ? 12.5f * scrollProgress : -12.5f * scrollProgress;

                PagedView.getScreenWidth();
                float x = scrollProgress * child.getMeasuredWidth();
                // This is the distance at which half the page width subtends 6.25 degrees, half of
                // the 12.5-degree swing. For a 480-wide page it is 240 / tan(6.25°) ≈ 2191 px.
                float pivotY = child.getMeasuredWidth() * 0.5f /
                        (float) Math.tan(Math.toRadians(6.25));
                float pivotX = child.getMeasuredWidth() * 0.5f;
                // True puts the pivot that far above the top edge. False puts it that far below
                // the bottom edge, since pivot Y is measured from the top.
                pivotY = mRight ? -pivotY : pivotY + child.getMeasuredHeight();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setPivotX(pivotX);
                    child.setPivotY(pivotY);
                    child.setRotation(degrees);
                    child.setTranslationX(x);
                } else {
                    ViewPropertyCompat.setPivotX(child, pivotX);
                    ViewPropertyCompat.setPivotY(child, pivotY);
                    ViewPropertyCompat.setRotationY(child, degrees);
                    ViewPropertyCompat.setTranslationX(child, x);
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
