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

    /** Shows that a drop would make a folder: a folder icon's preview grows. */
    void start() {
        if (icon != null) {
            animateToAcceptState();
        }
    }

    void cancel() {
        if (icon != null) {
            animateToNaturalState();
        }
    }

    void animateToNaturalState() {
        icon.previewBackground.animate().scaleX(1f).scaleY(1f).setDuration(100);
    }
}
