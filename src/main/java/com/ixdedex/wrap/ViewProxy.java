package com.ixdedex.wrap;

import android.view.View;

import com.ixdedex.compat.proxy.AnimatorProxy;

/**
 * Gives access to the animatable properties of a View, through a proxy where the platform needs one.
 */

public final class ViewProxy {

    /**
    * Returns the AnimatorProxy of the view when proxies are needed, otherwise the view itself.
    */
    
    public static Object wrap(View view) {
        // Callers must check the type: an AnimatorProxy below API 11, otherwise the View itself.
        return AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(view) : view;
    }

}
