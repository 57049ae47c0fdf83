package com.miveren.launcher;

/** The "fan" preview: up to three items spread out like cards, the first upright in front. */
final class FanPreviewStyle extends PreviewStyleProvider {

    FanPreviewStyle(FolderIcon icon) {
        super(icon);
    }

    @Override
    int getStyleId() {
        return 1;
    }

    @Override
    int getMaxItems() {
        return 3;
    }

    @Override
    void placeItem(int index, float[] out) {
        // Slot 1 leans left, slot 2 leans right.
        int side = index == 0 ? 0 : (index == 1 ? -1 : 1);
        // For example, slot 1 sits at x 0.38 turned by -20, and slot 2 at 0.62 turned by 20.
        out[0] = 0.5f + 0.12f * side;
        out[1] = 0.5f;
        out[2] = 0.6f;
        out[3] = 20f * side;
    }
}
