/*
 * Static setters for alpha, pivots, Y rotation, X and Y scale and X translation. Each sends its
 * value to the view's AnimatorProxy when AnimatorProxy.NEEDS_PROXY is set, and to the View's own
 * property otherwise. The page transformers call them in their pre-Honeycomb branches.
 */
package com.ixdedex.compat;

import android.view.View;

import com.ixdedex.compat.proxy.AnimatorProxy;

/**
 * Provides backported View property functionality introduced in Honeycomb.
 */
public final class ViewPropertyCompat {

    public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            // wrap returns the single proxy kept for this view, creating and attaching one if
            // needed, so repeated calls update the same stored values.
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            // Without a proxy the platform setter is used, which exists only from API 11.
            view.setAlpha(alpha);
        }
    }

    public static void setPivotX(View view, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setPivotY(View view, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    public static void setRotationY(View view, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationY(rotationY);
        } else {
            view.setRotationY(rotationY);
        }
    }

    public static void setScaleX(View view, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleX(scaleX);
        } else {
            view.setScaleX(scaleX);
        }
    }

    public static void setScaleY(View view, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleY(scaleY);
        } else {
            view.setScaleY(scaleY);
        }
    }

    public static void setTranslationX(View view, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        } else {
            view.setTranslationX(translationX);
        }
    }
}
