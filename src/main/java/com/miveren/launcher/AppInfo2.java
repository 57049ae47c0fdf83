package com.miveren.launcher;

import android.content.ContentValues;

/**
 * A widget placed on the home screen.
 */
public class AppInfo2 extends ItemInfo {
    public int appWidgetId = -1;
    /** The widget's view while it is on a page. */
    DragView2 hostView;

    public AppInfo2() {
        itemType = 4;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(ContractColumns.APPWIDGET_ID, appWidgetId);
    }
}
