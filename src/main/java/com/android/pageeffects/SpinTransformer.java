/*
 * Spins each page about its centre by 180 degrees per unit of scroll progress, and on views taller
 * than they are wide also shifts it sideways against its progress. Rotation goes to the View or to
 * AnimatorProxy, and the other properties to the View or ViewPropertyCompat, chosen by platform
 * version. Alpha follows progress when fading is on.
 */
package com.android.pageeffects;

import android.os.Build;
import android.view.View;

import com.ixdedex.compat.ViewPropertyCompat;
import com.ixdedex.compat.proxy.AnimatorProxy;
import com.miveren.launcher.PagedView;

/**
 * Rotates the pages around their center while scrolling.
 */
public final class SpinTransformer implements PageTransformer {

    @Override
    public final void transformPage(PagedView view, int screenCenter) {
        for (int i = 0; i < view.getChildCount(); i++) {
            final View child = view.getPageAt(i);
            if (child != null) {
                final float scrollProgress = view.getScrollProgress(screenCenter, child, i);
                // Progress 0.25 gives a quarter turn of 45 degrees.
                final float degrees = 180.0f * scrollProgress;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    child.setRotation(degrees);
                } else {
                    if (AnimatorProxy.NEEDS_PROXY) {
                        AnimatorProxy.wrap(child).setRotation(degrees);
                    } else {
                        child.setRotation(degrees);
                    }
                }
                // Square or landscape views get no translation here, so any translation already on
                // the page stays unchanged.
                if (view.getMeasuredHeight() > view.getMeasuredWidth()) {
                    // The shift is half the height-width difference per unit of progress. For a
                    // 480 x 800 view at progress 0.5 it is -0.5 x 160 = -80 px.
                    final float translationX = -scrollProgress * ((view.getMeasuredHeight() -
                            view.getMeasuredWidth()) / 2.0f);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        child.setTranslationX(translationX);
                    } else {
                        ViewPropertyCompat.setTranslationX(child, translationX);
                    }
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
