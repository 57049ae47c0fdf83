package com.miveren.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads the installed apps on the UI thread's queue and hands them to a callback, but only while
 * that callback is still the drawer that the holder names (a drawer replaced meanwhile gets
 * nothing).
 */
final class AppListLoader {
    final LauncherState callbackHolder;
    private final Context context;

    AppListLoader(LauncherState callbackHolder, Context context) {
        this.callbackHolder = callbackHolder;
        this.context = context;
    }

    void start(AppListCallback callback) {
        // Loading always runs later on the main thread, never inside this call, even when start is
        // called from that thread.
        new Handler(Looper.getMainLooper()).post(new AppListDeliveryTask(this, context, callback));
    }
}
