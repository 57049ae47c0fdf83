package com.miveren.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the desktop or of the dock: a grid of countX by countY cells. Its one child, a
 * ShortcutsContainer, holds the icons at their cells.
 */
public class CellLayout extends ViewGroup {
    public long screenId;
    /**
     * The grid is 4 by 4 until setGridSize changes it.
     */
    int countX = 4;
    int countY = 4;
    boolean hotseatMode;
    final ShortcutsContainer shortcuts;
    /**
     * One object is reused for every touch.
     */
    private final CellTarget touchTarget = new CellTarget();
    private float backgroundAlpha;
    private FolderPreviewDrawer folderAccept;
    /** Icons a reorder moved for now, with the cells they came from. */
    private final HashMap<View, int[]> tempMoved = new HashMap<View, int[]>();
    /** Shows where a dragged item would land. */
    private ImageView outlineView;
    private final Rect outlineRect = new Rect();

    public CellLayout(Launcher launcher) {
        super(launcher);
        shortcuts = new ShortcutsContainer(launcher);
        addView(shortcuts);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    /** Dock pages show their icons without labels. */
    public void enableHotseatMode() {
        hotseatMode = true;
    }

    public ShortcutsContainer getShortcutsContainer() {
        return shortcuts;
    }

    public void addViewToCell(View child, int cellX, int cellY, int spanX, int spanY) {
        // Dock pages hide the label.
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisible(!hotseatMode);
        }
        // The cell params go on the container, not on this view.
        shortcuts.addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    /** An item's view is taken off the ShortcutsContainer that holds it. */
    @Override
    public void removeView(View view) {
        // Any other child, such as the outline view, is removed from this view.
        if (view.getParent() == shortcuts) {
            shortcuts.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    /** True when no icon covers the cell. */
    public boolean isCellEmpty(int x, int y) {
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) shortcuts.getChildAt(i).getLayoutParams();
            // A span covers cells from its start, excluding its end. For example, cellX 1 with
            // span 2 covers x = 1 and 2.
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return false;
            }
        }
        return true;
    }

    /** The icon covering the cell, but skip, or null. */
    View getChildAt(int x, int y, View skip) {
        for (int i = 0; i < shortcuts.getChildCount(); i++) {
            View child = shortcuts.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Skipping the dragged view lets its own cell count as free.
            if (child != skip && x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY
                    && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The cells' area in the icons' container. */
    void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect r) {
        // Math.max guards against a zero count. For example, a width of 400 over 4 columns gives
        // cellW 100, and cell (1, 2) at 1x1 becomes (100, 200, 200, 300).
        int cellW = shortcuts.getWidth() / Math.max(1, countX);
        int cellH = shortcuts.getHeight() / Math.max(1, countY);
        r.set(cellX * cellW, cellY * cellH, (cellX + spanX) * cellW, (cellY + spanY) * cellH);
    }

    /**
     * Makes room for a dragged item at the cell nearest to the pixel (in the icons' container):
     * when that cell is taken, the icons from it to the nearest free cell, in reading order, move
     * one cell towards the free one, for now (mode 0, while dragging), until the move is committed
     * or reverted; a wide item or the dock's drawer button does not move. Returns the cell, or -1, -1
     * when the page has no room; resultSpan gets the span.
     */
    int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        // Reverting first makes each call start from the committed layout, so moves never pile up.
        revertTempState();
        result = Workspace.findNearestArea(pixelX, pixelY, spanX, spanY, this, result);
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;
        // Cells are numbered in reading order, index = y * countX + x. For example, (1, 2) with
        // countX 4 gives 9.
        int target = result[1] * countX + result[0];
        int free = -1;
        // d = 0 checks the target itself. At each distance, the cell after the target is tried
        // before the one before it, and the search stops at the first free cell.
        for (int d = 0; d < countX * countY && free < 0; d++) {
            // The upper bound check keeps the index inside the grid.
            if (target + d < countX * countY && getChildAt((target + d) % countX, (target + d) / countX, dragView) == null) {
                free = target + d;
            } else if (target - d >= 0 && getChildAt((target - d) % countX, (target - d) / countX, dragView) == null) {
                free = target - d;
            }
        }
        // Moving from the free cell back to the target, each icon shifts one cell towards the free
        // one. With target 5 and free 7: 6 moves to 7, then 5 to 6, and cell 5 is left empty. The
        // loop does nothing when the target is free or no cell is.
        int step = free > target ? 1 : -1;
        for (int i = free; free >= 0 && i != target; i -= step) {
            // Every cell between the target and the free cell is taken, so v is not null here.
            View v = getChildAt((i - step) % countX, (i - step) / countX, dragView);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.cellHSpan != 1 || lp.cellVSpan != 1 || !(v.getTag() instanceof ItemInfo)) {
                free = -1;
                break;
            }
            if (!tempMoved.containsKey(v)) {
                tempMoved.put(v, new int[] { lp.cellX, lp.cellY });
            }
            // For example, index 7 with countX 4 gives cell (3, 1).
            lp.cellX = i % countX;
            lp.cellY = i / countX;
        }
        // With no room, the partial moves are undone and the result is (-1, -1).
        if (free < 0) {
            revertTempState();
            result[0] = -1;
            result[1] = -1;
        }
        shortcuts.requestLayout();
        return result;
    }

    /** Puts the icons a reorder moved back in their cells. */
    public void revertTempState() {
        for (View v : tempMoved.keySet()) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            lp.cellX = tempMoved.get(v)[0];
            lp.cellY = tempMoved.get(v)[1];
        }
        tempMoved.clear();
        shortcuts.requestLayout();
    }

    /** Keeps the icons a reorder moved where they are; returns them. */
    ArrayList<View> commitTempState() {
        // Once cleared, a later revert leaves these icons where they are.
        ArrayList<View> moved = new ArrayList<View>(tempMoved.keySet());
        tempMoved.clear();
        return moved;
    }

    /** Fades in the outline (a picture of the dragged item's region) over the cells. */
    void visualizeDropLocation(View v, Bitmap outline, int cellX, int cellY, int spanX, int spanY,
            boolean resize, Point offset, Rect region) {
        if (outlineView == null) {
            outlineView = new ImageView(getContext());
            // The outline starts hidden and transparent; fadeOutline brings it in.
            outlineView.setAlpha(0f);
            outlineView.setVisibility(INVISIBLE);
            addView(outlineView);
        }
        outlineView.setImageBitmap(outline);
        cellToRect(cellX, cellY, spanX, spanY, outlineRect);
        // The rectangle moves into this view's coordinates: the container's position plus the
        // offset of the item's picture.
        outlineRect.offset(shortcuts.getLeft() + offset.x, shortcuts.getTop() + offset.y);
        // The outline takes the region's size, not the cells' size.
        outlineRect.right = outlineRect.left + region.width();
        outlineRect.bottom = outlineRect.top + region.height();
        // onMeasure and onLayout place the outline from outlineRect.
        requestLayout();
        fadeOutline(0.5f);
    }

    public void clearDragOutlines() {
        // Nothing is faded when no outline has been shown.
        if (outlineView != null) {
            fadeOutline(0f);
        }
    }

    private void fadeOutline(float alpha) {
        VisibilityAnimatorListener l = new VisibilityAnimatorListener(outlineView);
        // animate() returns the view's single ViewPropertyAnimator, so a new fade takes over alpha
        // from one still running.
        outlineView.animate().alpha(alpha).setDuration(150).setListener(l).setUpdateListener(l);
    }

    float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** The icon under the finger at the last touch down. */
    public CellTarget getTouchTarget() {
        return touchTarget;
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        Drawable bg = getBackground();
        if (bg != null) {
            // For example, 0.5 gives (int) 127.5 = 127.
            bg.setAlpha((int) (alpha * 255));
        }
        invalidate();
    }

    /** Marks the folder icon that accepts the dragged item. */
    public void showFolderAccept(FolderPreviewDrawer drawer) {
        folderAccept = drawer;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The marker is drawn before the children, so it lies under the icons.
        if (folderAccept != null) {
            folderAccept.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The target is set only on touch down and kept for the rest of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget.view = null;
            Rect r = new Rect();
            // The touch point is converted into the container's coordinates, with scroll included.
            int x = (int) ev.getX() + getScrollX() - shortcuts.getLeft();
            int y = (int) ev.getY() + getScrollY() - shortcuts.getTop();
            // The last child is drawn on top, so it is tested first and wins the hit.
            for (int i = shortcuts.getChildCount() - 1; i >= 0; i--) {
                View child = shortcuts.getChildAt(i);
                child.getHitRect(r);
                if (child.getVisibility() == VISIBLE && r.contains(x, y)) {
                    touchTarget.view = child;
                    break;
                }
            }
        }
        // Touches are never intercepted here, only recorded.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // This view takes the spec's size whatever its mode.
        setMeasuredDimension(width, height);
        // The container gets exactly the size minus the padding.
        shortcuts.measure(
                MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        if (outlineView != null) {
            // The outline is measured to outlineRect, which visualizeDropLocation sets.
            outlineView.measure(MeasureSpec.makeMeasureSpec(outlineRect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(outlineRect.height(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcuts.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + shortcuts.getMeasuredWidth(), getPaddingTop() + shortcuts.getMeasuredHeight());
        if (outlineView != null) {
            outlineView.layout(outlineRect.left, outlineRect.top, outlineRect.right, outlineRect.bottom);
        }
    }

    /**
     * A cell position and span of an icon in the grid.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }
    }
}
