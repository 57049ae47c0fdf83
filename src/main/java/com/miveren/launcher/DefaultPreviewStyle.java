package com.miveren.launcher;

/** The "stack" preview: up to three items, each further back smaller and higher. */
final class DefaultPreviewStyle extends PreviewStyleProvider {

    DefaultPreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 0;
    }

    @Override
    int getMaxItems() {
        return 3;
    }

    @Override
    void placeItem(int index, float[] out) {
        // Indices 0, 1 and 2 give scales 0.7, 0.6 and 0.5 and heights 0.6, 0.45 and 0.3. out[3]
        // stays 0.
        out[2] = 0.7f - 0.1f * index;
        out[0] = 0.5f;
        out[1] = 0.6f - 0.15f * index;
        out[3] = 0f;
    }
}
