/*
 * Places the two toggle panels on the pages of a 72 dp pager; destroy() releases both panels.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.view.View;

/**
 * The quick toggles: ShortcutPanel, and BluetoothRotationPanel on the next page.
 */
public final class ShortcutContainerView extends BaseContainer {
    private final ShortcutPanel shortcutPanel;
    private final BluetoothRotationPanel bluetoothRotationPanel;

    public ShortcutContainerView(Context context) {
        super(context);
        shortcutPanel = new ShortcutPanel(context);
        bluetoothRotationPanel = new BluetoothRotationPanel(context);
        setPages(new View[] { shortcutPanel, bluetoothRotationPanel }, 72);
    }

    @Override
    public void destroy() {
        shortcutPanel.release();
        bluetoothRotationPanel.release();
    }
}
