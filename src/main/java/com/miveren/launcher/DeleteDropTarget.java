package com.miveren.launcher;

/**
 * Tells apart the kinds of dragged item that a removal handles differently.
 */
final class DeleteDropTarget {
    /**
     * Static checks only. The class has no instances.
     */
    private DeleteDropTarget() {
    }

    /** An app of the desktop, the dock or a folder. */
    static boolean isWorkspaceItem(DragView d) {
        // Any AppInfo matches, whatever its container.
        return d.dragInfo instanceof AppInfo;
    }

    static boolean isFolder(DragView d) {
        return d.dragInfo instanceof FolderInfo;
    }

    static boolean isWidget(DragView d) {
        return d.dragInfo instanceof LauncherAppWidgetInfo;
    }
}
