/*
 * Flips pages about their vertical centre line, turning 180 degrees per unit of scroll progress
 * while translating each page by its progress times its width. Pages more than half a unit of
 * progress away are hidden, so only the page facing the viewer is drawn. Visible pages are
 * re-shown, pivoted at their centre, rotated and optionally faded. Below Honeycomb these values go
 * through ViewPropertyCompat.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Flips the pages around their vertical center line; only the half-visible page is shown.
 */
public final class FlipTransformer implements PageTransformer {
    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // Progress 0.5 turns the page -90 degrees, edge-on, which is where the visible
                // range below ends.
                final float rotationY = -180.0f * scrollProgress;

                // hide views
                if (!(scrollProgress >= -0.5f && scrollProgress <= 0.5f)) {
                    // A hidden page keeps its last pivot, translation, rotation and alpha. Only
                    // its visibility changes.
                    child.setVisibility(View.INVISIBLE);
                } else {
                    // set middle point of flipping at the center of the page
                    float pivotX = child.getMeasuredWidth() * 0.5f;

                    float pivotY = child.getMeasuredHeight() * 0.5f;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        child.setPivotX(pivotX);
                        child.setPivotY(pivotY);
                    } else {
                        ViewPropertyCompat.setPivotX(child, pivotX);
                        ViewPropertyCompat.setPivotY(child, pivotY);
                    }

                    PagedView.getScreenWidth();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // A page 400 wide at progress -0.25 is moved 100 px left.
                        child.setTranslationX(child.getMeasuredWidth() * scrollProgress);
                        child.setRotationY(rotationY);
                    } else {
                        ViewPropertyCompat.setTranslationX(child, child.getMeasuredWidth() *
                                scrollProgress);
                        ViewPropertyCompat.setRotationY(child, rotationY);
                    }

                    // Re-shows a page hidden on an earlier pass once it is back within half a unit
                    // of progress.
                    if (child.getVisibility() != View.VISIBLE) {
                        child.setVisibility(View.VISIBLE);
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
}
