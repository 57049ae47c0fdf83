package com.miveren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Shows a ring around a cell while a dragged item is held over it: over a folder icon, which
 * would take the item, or over an icon with which a new folder would be made (no folder icon
 * yet). The CellLayout that shows it draws it under its icons.
 */
public class FolderPreviewDrawer {
    /**
     * While accepting, the ring reaches 1.2 times a folder icon's size.
     */
    private static final float ACCEPT_SCALE = 1.2f;

    final Launcher launcher;
    final FolderIcon icon;
    int cellX, cellY;
    CellLayout layout;
    private final Drawable ring;
    /** The ring's size as a share of a folder icon's; at 0 nothing shows. */
    private float ringScale;
    private ValueAnimator animator;

    public FolderPreviewDrawer(Launcher launcher, FolderIcon icon) {
        this.launcher = launcher;
        this.icon = icon;
        ring = launcher.getResources().getDrawable(R.drawable.portal_ring_inner_holo);
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setCellLayout(CellLayout layout) {
        this.layout = layout;
    }

    void animateToAcceptState() {
        animateTo(ACCEPT_SCALE);
    }

    void animateToNaturalState() {
        animateTo(0f);
    }

    /** The preview of a new folder appears. */
    void start() {
        animateToAcceptState();
    }

    /** The preview of a new folder goes away. */
    void cancel() {
        animateToNaturalState();
    }

    private void animateTo(float scale) {
        // The running animation is cancelled so the new one starts from the current ringScale,
        // with no jump.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(ringScale, scale);
        // 100 ms for each change, whether growing or shrinking.
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringScale = (Float) animation.getAnimatedValue();
                // Until setCellLayout is called, the scale still changes but nothing is redrawn.
                if (layout != null) {
                    layout.invalidate();
                }
            }
        });
        animator.start();
    }

    /** The ring is centred on where a folder icon's preview sits in the cell. */
    void draw(Canvas canvas) {
        // A scale of 0 or less, or no layout, draws nothing.
        if (ringScale <= 0f || layout == null) {
            return;
        }
        ShortcutsContainer cells = layout.getShortcutsContainer();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Math.max keeps a layout with no columns or rows from dividing by zero.
        int cellWidth = cells.getWidth() / Math.max(1, layout.getCountX());
        int cellHeight = cells.getHeight() / Math.max(1, layout.getCountY());
        int cx = cells.getLeft() + cellX * cellWidth + cellWidth / 2;
        // The vertical centre is the icon's centre below folderBackgroundOffset, not the cell's
        // centre.
        int cy = cells.getTop() + cellY * cellHeight + grid.folderBackgroundOffset + grid.folderIconSizePx / 2;
        // Example: a 96 px icon at scale 1.2 gives half = 57, a 114 px square ring.
        int half = (int) (grid.folderIconSizePx * ringScale / 2);
        ring.setBounds(cx - half, cy - half, cx + half, cy + half);
        ring.draw(canvas);
    }
}
