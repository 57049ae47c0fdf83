package com.miveren.launcher;

import android.content.ComponentName;

/**
 * Asked about each app item of the home screen: its folder (or null), the item and its app.
 */
interface ItemFilter {
    boolean matches(ItemInfo parent, ItemInfo info, ComponentName componentName);
}
