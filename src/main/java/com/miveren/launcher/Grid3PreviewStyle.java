package com.miveren.launcher;

/** The "grid3" preview: up to nine items in a three by three grid, row by row. */
final class Grid3PreviewStyle extends PreviewStyleProvider {

    Grid3PreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 3;
    }

    @Override
    int getMaxItems() {
        return 9;
    }

    @Override
    void placeItem(int index, float[] out) {
        // Index 5 falls in column 2, row 1: out[0] is 0.8, out[1] is 0.5.
        out[0] = 0.2f + 0.3f * (index % 3);
        out[1] = 0.2f + 0.3f * (index / 3);
        out[2] = 0.28f;
        out[3] = 0f;
    }
}
