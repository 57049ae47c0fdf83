/*
 * Launches the intent and returns true on success; after a successful start, a running launcher's
 * unread counts hear of it. A missing or forbidden activity shows a toast and returns false
 * instead of throwing.
 */
package com.miveren.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Starts an activity, telling the user when nothing can take the intent.
 */
public final class IntentStarter {

    public static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            if (Launcher.sInstance != null && Launcher.sInstance.getUnreadCounts() != null) {
                Launcher.sInstance.getUnreadCounts().onAppStarted(intent);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
