package com.miveren.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a CellLayout's icons and lays each out over its cells.
 */
public class ShortcutsContainer extends ViewGroup {

    public ShortcutsContainer(Context context) {
        super(context);
    }

    private CellLayout grid() {
        return (CellLayout) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellW = width / Math.max(1, grid().countX);
        int cellH = height / Math.max(1, grid().countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellW * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / Math.max(1, grid().countX);
        int cellH = (b - t) / Math.max(1, grid().countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int x = lp.cellX * cellW, y = lp.cellY * cellH;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
