package com.miveren.launcher;

/**
 * Grows a folder icon while an item is held over it, and shrinks it back.
 */
public class FolderPreviewDrawer {
    final Launcher launcher;
    final FolderIcon icon;
    int cellX, cellY;
    CellLayout layout;

    public FolderPreviewDrawer(Launcher launcher, FolderIcon icon) {
        this.launcher = launcher;
        this.icon = icon;
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setCellLayout(CellLayout layout) {
        this.layout = layout;
    }

    void animateToAcceptState() {
        icon.previewBackground.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100);
    }

    void animateToNaturalState() {
        icon.previewBackground.animate().scaleX(1f).scaleY(1f).setDuration(100);
    }
}
