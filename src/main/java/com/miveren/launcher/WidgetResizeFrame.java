package com.miveren.launcher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The frame drawn around a widget over the whole drag layer. Dragging its corner handle resizes
 * the widget by whole cells where they are free, and saves the new span; a touch anywhere else
 * closes the frame.
 */
final class WidgetResizeFrame extends View {
    private final LauncherAppWidgetHostView widget;
    private final CellLayout layout;
    private final Rect frame = new Rect();
    private final Paint paint = new Paint();
    private final int handle;
    private final float scale;
    private boolean resizing;

    WidgetResizeFrame(DragLayer dragLayer, LauncherAppWidgetHostView widget, CellLayout layout) {
        super(dragLayer.getContext());
        this.widget = widget;
        this.layout = layout;
        handle = (int) (24 * getResources().getDisplayMetrics().density);
        scale = dragLayer.getDescendantRectRelativeToSelf(widget, frame);
        paint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
        paint.setStrokeWidth(handle / 8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(frame.right - handle, frame.bottom - handle, frame.right, frame.bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            resizing = x >= frame.right - handle && x <= frame.right + handle
                    && y >= frame.bottom - handle && y <= frame.bottom + handle;
            if (!resizing) {
                ((ViewGroup) getParent()).removeView(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (resizing) {
                frame.right = Math.max(frame.left + handle, x);
                frame.bottom = Math.max(frame.top + handle, y);
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            if (resizing) {
                resize();
                ((ViewGroup) getParent()).removeView(this);
            }
            break;
        }
        return true;
    }

    /** The frame's size in whole cells, kept inside the page and off other items. */
    private void resize() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        ShortcutsContainer cells = layout.getShortcutsContainer();
        float cellW = (float) cells.getWidth() / layout.getCountX();
        float cellH = (float) cells.getHeight() / layout.getCountY();
        int spanX = Math.max(1, Math.min(layout.getCountX() - lp.cellX, Math.round(frame.width() / scale / cellW)));
        int spanY = Math.max(1, Math.min(layout.getCountY() - lp.cellY, Math.round(frame.height() / scale / cellH)));
        for (int cx = lp.cellX; cx < lp.cellX + spanX; cx++) {
            for (int cy = lp.cellY; cy < lp.cellY + spanY; cy++) {
                boolean own = cx < lp.cellX + lp.cellHSpan && cy < lp.cellY + lp.cellVSpan;
                if (!own && !layout.isCellEmpty(cx, cy)) {
                    return;
                }
            }
        }
        LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) widget.getTag();
        lp.cellHSpan = item.spanX = spanX;
        lp.cellVSpan = item.spanY = spanY;
        widget.requestLayout();
        LauncherModel.moveItemInDatabase(getContext(), item);
    }
}
