/*
 * Gives every page of the PagedView a Y-axis rotation proportional to its scroll progress, plus a
 * sideways shift from TransformerFactory.getOffsetX that offsets the horizontal movement the
 * rotation causes. Properties go straight to the View on Honeycomb and later, and through
 * ViewPropertyCompat before that. Alpha also follows progress when the view has fading on.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Rotates the pages around the Y axis and shifts them to compensate for the rotation.
 */
public final class CarouselTransformer implements PageTransformer {
    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // A progress of 0.4 gives 5 degrees, and a progress of -1 gives -12.5 degrees.
                final float degrees = 12.5f * scrollProgress;
                final float x = TransformerFactory.getInstance().getOffsetX(degrees,
                        child.getWidth(), child.getHeight());
                PagedView.getScreenWidth();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setTranslationX(x);
                    child.setRotationY(degrees);
                } else {
                    ViewPropertyCompat.setTranslationX(child, x);
                    ViewPropertyCompat.setRotationY(child, degrees);
                }
                if (view.isFadeEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Alpha is 1 at progress 0 and falls to 0 at progress 1 or -1.
                        child.setAlpha(1.0f - Math.abs(scrollProgress));
                    } else {
                        ViewPropertyCompat.setAlpha(child, 1.0f - Math.abs(scrollProgress));
                    }
                }
            }
        }
    }
}
