package com.miveren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app placed on the desktop, in the dock or in a folder: its launch intent and icon.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    /** The icon stored with the item (iconType 1), or null to take the app's own. */
    Bitmap customIcon;
    private Bitmap icon;

    public AppInfo() {
        // Type 0 marks an app item.
        itemType = 0;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public String getPackageName() {
        // The component's package wins. After that comes the intent's package, and otherwise "".
        // The result is never null.
        ComponentName cn = intent == null ? null : intent.getComponent();
        if (cn != null) {
            return cn.getPackageName();
        }
        return intent == null || intent.getPackage() == null ? "" : intent.getPackage();
    }

    public Bitmap getIcon(IconCache cache) {
        if (icon == null) {
            // The first non-null icon is kept, and a custom icon wins over the cache. A null from
            // the cache is asked for again on the next call.
            icon = customIcon != null ? customIcon : cache.getIcon(intent);
        }
        return icon;
    }

    public void setIcon(Bitmap b) {
        icon = b;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(ContractColumns.INTENT, intent == null ? null : intent.toUri(0));
        // The icon type is 1 only when a custom icon is stored with the item.
        values.put(ContractColumns.ICON_TYPE, customIcon == null ? 0 : 1);
        values.put(ContractColumns.ICON, customIcon == null ? null : flattenBitmap(customIcon));
    }
}
