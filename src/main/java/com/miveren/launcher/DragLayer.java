package com.miveren.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's root view, over which dragged icons and open folders are shown. While an item is
 * dragged, the touches go to the drag controller.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDragController(DragController controller) {
        dragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no controller set, touches reach the children as usual.
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /** The view's bounds in this layer's coordinates. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] self = new int[2];
        int[] pos = new int[2];
        getLocationInWindow(self);
        v.getLocationInWindow(pos);
        // Both points are in window coordinates, so the difference is relative to this layer. For
        // example, v at (120, 340) with this layer at (0, 60) gives (120, 280).
        int left = pos[0] - self[0], top = pos[1] - self[1];
        // The measured size leaves out any scale set on the view.
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /** As getViewRectRelativeToSelf, sized by the scale of the view and its parents; returns it. */
    public float getDescendantRectRelativeToSelf(View v, Rect r) {
        float scale = 1f;
        // Only scaleX is multiplied in, and it sizes both width and height. The walk stops at this
        // layer or at a parent that is not a View.
        for (View p = v; p != null && p != this; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            scale *= p.getScaleX();
        }
        getViewRectRelativeToSelf(v, r);
        // The top-left corner is kept. For example, a 100 × 80 view under a parent scaled 0.5
        // gives 50 × 40.
        r.right = r.left + Math.round(v.getMeasuredWidth() * scale);
        r.bottom = r.top + Math.round(v.getMeasuredHeight() * scale);
        return scale;
    }

    /** Shows the frame that resizes the widget in its page's cells. */
    public void showResizeFrame(LauncherAppWidgetHostView widget, CellLayout layout) {
        addView(new WidgetResizeFrame(this, widget, layout));
    }
}
