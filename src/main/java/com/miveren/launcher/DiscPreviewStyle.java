package com.miveren.launcher;

/**
 * Folder preview style 3 ("grid3").
 */
final class DiscPreviewStyle extends PreviewStyleProvider {
    DiscPreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 3;
    }
}
