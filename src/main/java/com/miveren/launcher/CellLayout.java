package com.miveren.launcher;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the desktop or of the dock: a grid of countX by countY cells. Its one child, a
 * ShortcutsContainer, holds the icons at their cells.
 */
public class CellLayout extends ViewGroup {
    public long screenId;
    int countX = 4;
    int countY = 4;
    boolean hotseatMode;
    final ShortcutsContainer shortcuts;
    private final CellTarget touchTarget = new CellTarget();
    private float backgroundAlpha;
    private FolderPreviewDrawer folderAccept;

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
        if (hotseatMode && child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisible(false);
        }
        shortcuts.addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    /** An item's view is taken off the ShortcutsContainer that holds it. */
    @Override
    public void removeView(View view) {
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
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return false;
            }
        }
        return true;
    }

    /** The icon under the finger at the last touch down. */
    public CellTarget getTouchTarget() {
        return touchTarget;
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        Drawable bg = getBackground();
        if (bg != null) {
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
        if (folderAccept != null) {
            folderAccept.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget.view = null;
            Rect r = new Rect();
            int x = (int) ev.getX() + getScrollX() - shortcuts.getLeft();
            int y = (int) ev.getY() + getScrollY() - shortcuts.getTop();
            for (int i = shortcuts.getChildCount() - 1; i >= 0; i--) {
                View child = shortcuts.getChildAt(i);
                child.getHitRect(r);
                if (child.getVisibility() == VISIBLE && r.contains(x, y)) {
                    touchTarget.view = child;
                    break;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        shortcuts.measure(
                MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcuts.layout(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + shortcuts.getMeasuredWidth(), getPaddingTop() + shortcuts.getMeasuredHeight());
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
