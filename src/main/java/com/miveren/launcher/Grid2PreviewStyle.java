package com.miveren.launcher;

/** The "grid2" preview: up to four items in a two by two grid, row by row. */
final class Grid2PreviewStyle extends PreviewStyleProvider {

    Grid2PreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 2;
    }

    @Override
    int getMaxItems() {
        return 4;
    }

    @Override
    void placeItem(int index, float[] out) {
        // Index 3 falls in column 1, row 1: out[0] and out[1] are both 0.73.
        out[0] = 0.27f + 0.46f * (index % 2);
        out[1] = 0.27f + 0.46f * (index / 2);
        out[2] = 0.42f;
        out[3] = 0f;
    }
}
