package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An installed launchable app, as the package manager lists it.
 */
public class ShortcutInfo extends ItemInfo {
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public long installTime;

    public ShortcutInfo() {
        itemType = 0;
        container = CONTAINER_DRAWER;
    }

    @Override
    public Intent getIntent() {
        return LauncherModel.launchIntent(componentName);
    }

    /**
     * A new home-screen item that launches this app.
     */
    public AppInfo toAppInfo() {
        AppInfo info = new AppShortcutInfo();
        info.title = title;
        info.intent = getIntent();
        info.setIcon(iconBitmap);
        return info;
    }
}
