package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The icon and label of each app, read from the package manager once and kept.
 */
public class IconCache {
    private final Context context;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private final HashMap<ComponentName, String> titles = new HashMap<ComponentName, String>();

    public IconCache(Context context) {
        this.context = context;
    }

    private void load(ComponentName cn) {
        if (icons.containsKey(cn)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ActivityInfo info = pm.getActivityInfo(cn, 0);
            icons.put(cn, IconUtils.createIconBitmap(info.loadIcon(pm), context));
            titles.put(cn, info.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            icons.put(cn, IconUtils.createIconBitmap(pm.getDefaultActivityIcon(), context));
            titles.put(cn, cn.getClassName());
        }
    }

    public Bitmap getIcon(Intent intent) {
        ComponentName cn = intent == null ? null : intent.getComponent();
        if (cn == null) {
            return IconUtils.createIconBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
        }
        load(cn);
        return icons.get(cn);
    }

    public String getTitle(ComponentName cn) {
        load(cn);
        return titles.get(cn);
    }

    public void updateIcon(ComponentName cn, Bitmap icon, String title) {
        icons.put(cn, icon);
        titles.put(cn, title);
    }
}
