package com.miveren.launcher;

/**
 * A widget about to be added to the home screen.
 */
public class WidgetItemInfo extends AppItemInfo {
    public WidgetItemInfo() {
        itemType = 4;
    }
}
