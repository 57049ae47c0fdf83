package com.miveren.launcher;

import android.content.ComponentName;

/**
 * An item about to be added to the home screen (an app shortcut, type 1, or a widget, type 4).
 */
public class AppItemInfo extends ItemInfo {
    /**
     * The component the new item is made for.
     */
    public ComponentName componentName;
}
