/*
 * Sets each page's alpha from its scroll progress, but only when the view is an
 * AppsCustomizePagedView with fading enabled. On other views, or with fading off, it changes
 * nothing. Below Honeycomb, alpha goes through ViewPropertyCompat.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.AppsCustomizePagedView;
import com.miveren.launcher.PagedView;

/**
 *  Fades the pages out as they scroll away.
 */
public final class FadeTransformer implements PageTransformer {

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // Only fade the pages of the apps customize view.
                if (view instanceof AppsCustomizePagedView) {
                    if (view.isFadeEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // Progress 0 keeps a page opaque, and progress 0.75 or -0.75 leaves
                            // alpha at 0.25.
                            child.setAlpha(1.0f - Math.abs(scrollProgress));
                        } else {
                            ViewPropertyCompat.setAlpha(child, 1.0f -
                                    Math.abs(scrollProgress));
                        }
                    }
                }
            }
        }
    }
}
