/*
 * Positive-button handler for the premium dialog: any click passes the premium key package name to
 * SystemHelper.openPlayStore, using the context given at construction.
 */
package com.miveren.launcher.f;

import android.content.Context;
import android.content.DialogInterface;

import com.miveren.launcher.util.SystemHelper;

final class PremiumPurchaseListener implements DialogInterface.OnClickListener {
    private final ThemePicker picker;
    private final Context context;

    PremiumPurchaseListener(final ThemePicker picker, final Context context) {
        this.picker = picker;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SystemHelper.openPlayStore(context, "com.miveren.launcher.prokey1");
    }
}
