package com.miveren.launcher;

/**
 * Ends an item's wait after its drop into a folder: it shows again in the folder and the preview.
 */
final class ShowDroppedItemRunnable implements Runnable {
    private final FolderIcon icon;
    private final AppInfo item;

    ShowDroppedItemRunnable(FolderIcon icon, AppInfo item) {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public void run() {
        icon.pendingItems.remove(item);
        icon.folder.showItem(item);
        icon.invalidate();
    }
}
