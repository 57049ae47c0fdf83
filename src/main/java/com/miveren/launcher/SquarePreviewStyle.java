package com.miveren.launcher;

/**
 * Folder preview style 2 ("grid2").
 */
final class SquarePreviewStyle extends PreviewStyleProvider {
    SquarePreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 2;
    }
}
