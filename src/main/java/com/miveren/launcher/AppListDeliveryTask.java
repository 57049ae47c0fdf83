/*
 * Loads the app list with LauncherModel.loadAllApps when run and hands it to the callback given at
 * construction. It delivers only if the loader's callbackHolder still refers to that same callback
 * object.
 */
package com.miveren.launcher;

import android.content.Context;

import java.util.ArrayList;

/**
 * Task used for delivering an app list to a callback.
 */
final class AppListDeliveryTask implements Runnable {

    final AppListLoader loader;
    private final Context context;
    private final AppListCallback callback;

    AppListDeliveryTask(final AppListLoader loader, final Context context,
            final AppListCallback callback) {
        super();
        this.loader = loader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The list is built before the callback check, so the load runs even when the result is
        // then dropped.
        final ArrayList result = LauncherModel.loadAllApps(context);

        AppListCallback callbackRef = null;
        if (loader.callbackHolder.callbackRef != null) {
            callbackRef = loader.callbackHolder.callbackRef.get();
        }

        // Delivery needs reference identity: a null holder reference, a cleared reference or a
        // newer callback all drop the result silently.
        if (this.callback == callbackRef && callbackRef != null) {
            this.callback.onAppsLoaded(result);
        }
    }
}
