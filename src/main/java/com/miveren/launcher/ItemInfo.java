package com.miveren.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An item of the home screen, the dock or a folder, as kept in launcher.db. Item types: 0 app,
 * 1 shortcut, 2 folder, 4 widget. Containers: -100 desktop, -101 dock, -200 drawer, or a folder's
 * id. Dock items keep screenId 1000 + page * 100 + cell in the database.
 */
public class ItemInfo {
    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;
    public static final int CONTAINER_DRAWER = -200;

    /**
     * -1 until an id is assigned.
     */
    public long id = -1;
    public CharSequence title;
    public long container = CONTAINER_DESKTOP;
    public long screenId = -1;
    public int hotseatPage;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int itemType;

    public Intent getIntent() {
        return null;
    }

    /**
     * The columns this item writes to launcher.db.
     */
    void onAddToDatabase(ContentValues values) {
        values.put(ContractColumns.ITEM_TYPE, itemType);
        values.put(ContractColumns.CONTAINER, container);
        // A dock cell index below 1000 is written in the dock form: page 2, cell 3 gives 1203; a
        // value of 1000 or more is written as it is.
        values.put(ContractColumns.SCREEN, container == CONTAINER_HOTSEAT && screenId < 1000
                ? 1000 + hotseatPage * 100 + screenId : screenId);
        values.put(ContractColumns.CELLX, cellX);
        values.put(ContractColumns.CELLY, cellY);
        values.put(ContractColumns.SPANX, spanX);
        values.put(ContractColumns.SPANY, spanY);
        // A null title writes a null column.
        values.put(ContractColumns.TITLE, title == null ? null : title.toString());
    }

    /**
     * A bitmap as PNG bytes, or null when it cannot be written.
     */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
