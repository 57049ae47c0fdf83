package com.miveren.launcher;

/**
 * Follows an item held over a folder icon.
 */
final class HoverTracker {
    /**
     * Holds only the icon.
     */
    final FolderIcon icon;

    HoverTracker(FolderIcon icon) {
        this.icon = icon;
    }
}
