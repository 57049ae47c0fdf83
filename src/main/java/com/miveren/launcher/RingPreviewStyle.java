package com.miveren.launcher;

/**
 * Folder preview style 1 ("fan").
 */
final class RingPreviewStyle extends PreviewStyleProvider {
    RingPreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 1;
    }
}
