package com.miveren.launcher;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a folder icon's preview in one style (pref_key_folder_preview_style) and animates items
 * into it. This base draws no item previews; the animations end at once.
 */
public abstract class PreviewStyleProvider {
    final FolderIcon icon;
    int imageWidth, cellWidth;

    PreviewStyleProvider(FolderIcon icon) {
        this.icon = icon;
    }

    abstract int getStyleId();

    void computePreviewParams(int imageWidth, int cellWidth) {
        this.imageWidth = imageWidth;
        this.cellWidth = cellWidth;
    }

    void drawPreview(Canvas canvas) {
    }

    void animateDrop(DragLayer dragLayer, AnimatedIconView view, Rect from, Rect to, float scale,
            int index, Runnable onFinish) {
        if (onFinish != null) {
            onFinish.run();
        }
    }

    void animateFirstItem(Drawable d, int duration, Runnable onFinish) {
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
