package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.miveren.launcher.PagedView;

/**
 * Stacks the pages: the next page slides in over the current one, which moves on at half the
 * speed and fades out beneath it.
 */
public final class ParallaxTransformer implements PageTransformer {
    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            // A page that getPageAt returns as null is skipped.
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // Positive progress is a page moving off to the left, under the page after it
                // (drawn later, so on top). Half of its move is taken back and it fades as it is
                // covered; a full page away it is back in its own place, off the screen.
                final boolean under = scrollProgress > 0f && scrollProgress < 1f;
                // For example, progress 0.4 on a 1000 px page gives x = 200 and alpha 0.6.
                final float x = under ? 0.5f * scrollProgress * child.getMeasuredWidth() : 0f;
                final float alpha = under ? 1.0f - scrollProgress : 1.0f;
                // Views below HONEYCOMB have no setTranslationX or setAlpha, so the compat helper
                // sets them there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setTranslationX(x);
                    child.setAlpha(alpha);
                } else {
                    ViewPropertyCompat.setTranslationX(child, x);
                    ViewPropertyCompat.setAlpha(child, alpha);
                }
            }
        }
    }
}
