package com.miveren.launcher;

import android.content.ContentValues;

/**
 * A widget placed on the home screen.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;
    /** The widget's view while it is on a page. */
    LauncherAppWidgetHostView hostView;

    public LauncherAppWidgetInfo() {
        // Type 4 is what loadItems reads back as a widget.
        itemType = 4;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // Saved so loadItems can rebind the widget; -1, the column's default, means no widget id.
        values.put(ContractColumns.APPWIDGET_ID, appWidgetId);
    }
}
