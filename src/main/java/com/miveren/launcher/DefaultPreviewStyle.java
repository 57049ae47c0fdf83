package com.miveren.launcher;

/**
 * Folder preview style 0 ("stack").
 */
final class DefaultPreviewStyle extends PreviewStyleProvider {
    DefaultPreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 0;
    }
}
