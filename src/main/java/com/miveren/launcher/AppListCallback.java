package com.miveren.launcher;

import java.util.ArrayList;

/**
 * Takes the installed apps (ShortcutInfo) that an AppListLoader has loaded.
 */
interface AppListCallback {
    /**
     * The list is untyped; the receiver casts each element to ShortcutInfo.
     */
    void onAppsLoaded(ArrayList apps);
}
