package com.miveren.launcher;

import android.view.ViewConfiguration;

/**
 * Performs a folder icon's long click when a touch stays down for the long-press time.
 */
final class FolderLongPressHelper implements Runnable {
    private final FolderIcon icon;

    FolderLongPressHelper(FolderIcon icon) {
        this.icon = icon;
    }

    void postCheckForLongPress() {
        // Any earlier pending check is dropped first, so the timeout counts from the latest call.
        icon.removeCallbacks(this);
        icon.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    void cancelLongPress() {
        icon.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A detached or released icon gets no long click.
        if (icon.getParent() != null && icon.isPressed()) {
            icon.performLongClick();
        }
    }
}
