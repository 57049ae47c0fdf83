/*
 * Names the favorites table's column keys as string constants. Extending BaseColumns also brings
 * in _ID and _COUNT.
 */
package com.miveren.launcher;

import android.provider.BaseColumns;

/**
 * The columns of launcher.db's favorites table.
 */
interface ContractColumns extends BaseColumns
{
    String TITLE = "title";
    String INTENT = "intent";
    String CONTAINER = "container";
    String SCREEN = "screen";
    String CELLX = "cellX";
    String CELLY = "cellY";
    String SPANX = "spanX";
    String SPANY = "spanY";
    String ITEM_TYPE = "itemType";
    String ICON_TYPE = "iconType";
    String ICON = "icon";
    String APPWIDGET_ID = "appWidgetId";
}
