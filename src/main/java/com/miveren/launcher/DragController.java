package com.miveren.launcher;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Carries a dragged item between the launcher's views. While a drag is on, the drag layer hands it
 * every touch: the icon follows the finger, the drag listener under the icon's centre hears of
 * it, and the one under it when the finger lifts takes the drop. Drop targets are told when a drag
 * starts and when it is over.
 */
public class DragController {
    /** A picked-up icon grows by this much. */
    private static final float PICKUP_SCALE = 1.1f;

    final Launcher launcher;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final ArrayList<DragListener> listeners = new ArrayList<DragListener>();
    private final Rect bounds = new Rect();
    /** The drag in progress, until its drop has finished. */
    private DragView dragObject;
    /** Set while the finger is down on a drag: the drag layer takes the touches. */
    private boolean dragging;
    private DragListener source;
    private DragListener target;
    /**
     * The last touch point is kept even before a drag starts, so that startDrag knows where the
     * finger is.
     */
    private float lastX, lastY;
    private int registrationX, registrationY;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void addDropTarget(DropTarget t) {
        dropTargets.add(t);
    }

    public void addDragListener(DragListener l) {
        listeners.add(l);
    }

    public void removeDragListener(DragListener l) {
        listeners.remove(l);
    }

    /** True from a drag's start until its drop has finished. */
    boolean isDragging() {
        return dragObject != null;
    }

    /**
     * Picks up v's item (info): the picture b of v follows the finger from where v is. The source
     * takes the item back when no listener takes the drop.
     */
    DragView startDrag(View v, Bitmap b, Object info, DragListener source) {
        final DragLayer layer = launcher.getDragLayer();
        Rect r = new Rect();
        layer.getViewRectRelativeToSelf(v, r);
        // The finger's offset inside v. For example, a touch at (130, 210) on v at (100, 200)
        // gives (30, 10). Each move places the icon at the finger minus this offset.
        registrationX = Math.round(lastX) - r.left;
        registrationY = Math.round(lastY) - r.top;
        // The pick-up brings the icon's centre under the finger.
        final AnimatedIconView view = new AnimatedIconView(launcher, b, registrationX - b.getWidth() / 2f,
                registrationY - b.getHeight() / 2f, PICKUP_SCALE);
        view.show(layer, r.left, r.top);
        DragView d = new DragView();
        d.dragInfo = info;
        d.dragView = view;
        d.postAnimationRunnable = new Runnable() {
            public void run() {
                layer.removeView(view);
            }
        };
        // Set before targets and listeners are told, so isDragging is already true while they run.
        dragObject = d;
        dragging = true;
        this.source = source;
        for (DropTarget t : dropTargets) {
            t.onDragEnter(d, info);
        }
        for (DragListener l : listeners) {
            l.onDragStart(d);
        }
        // An immediate move finds the listener already under the icon before the finger moves at
        // all.
        move(lastX, lastY);
        return d;
    }

    /** Keeps the last touch point; once a drag is on, takes the touches from the drag layer's children. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragging) {
            lastX = ev.getX();
            lastY = ev.getY();
            return false;
        }
        // Returning true sends the rest of the gesture to the drag layer's onTouchEvent, and its
        // children get ACTION_CANCEL.
        return onTouchEvent(ev);
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is tracked first, so the drop goes to the listener under where
                // the finger lifted.
                move(ev.getX(), ev.getY());
                drop(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never drops on a target. The source takes the item back.
                drop(true);
                break;
        }
        return true;
    }

    private void move(float x, float y) {
        lastX = x;
        lastY = y;
        AnimatedIconView view = dragObject.dragView;
        view.move(x - registrationX, y - registrationY);
        Rect region = view.getRegion();
        PointF centre = new PointF(view.getTranslationX() + region.exactCenterX(),
                view.getTranslationY() + region.exactCenterY());
        DragListener over = null;
        // The search runs from the listener added last, so it wins where bounds overlap. Only
        // enabled listeners count.
        for (int i = listeners.size() - 1; i >= 0 && over == null; i--) {
            DragListener l = listeners.get(i);
            if (l.isDragEnabled()) {
                // Each listener fills the same shared rect in turn.
                l.setDragBounds(bounds);
                if (bounds.contains((int) centre.x, (int) centre.y)) {
                    over = l;
                }
            }
        }
        // Leave comes before enter, so the depth count never goes above one.
        if (over != target) {
            if (target != null) {
                leave();
            }
            target = over;
            if (over != null) {
                over.onDragEnter(dragObject);
                trackDepth(true);
            }
        }
        if (target != null) {
            target.onDragMove(dragObject, centre);
        }
    }

    private void leave() {
        trackDepth(false);
        target.onDragLeave(dragObject);
        target = null;
    }

    /** The listener under the icon takes the drop, or else the source takes the item back. */
    private void drop(boolean cancelled) {
        // Cleared first so that later touches pass through. dragObject stays set until
        // onDropFinished.
        dragging = false;
        DragView d = dragObject;
        DragListener t = target;
        if (t != null && !cancelled && t.acceptDrop(d)) {
            // An accepted drop gets no onDragLeave. Only the depth is undone.
            trackDepth(false);
            target = null;
            t.onDrop(d);
        } else {
            if (t != null) {
                leave();
            }
            // The source's onDrop also handles a cancel or a refused drop.
            source.onDrop(d);
        }
    }

    /** The drop's animation has ended: the drag is over. */
    void onDropFinished() {
        // isDragging turns false only here. Drop targets hear onDragExit after the drop's
        // animation, not when the finger lifts.
        dragObject = null;
        source = null;
        for (DropTarget t : dropTargets) {
            t.onDragExit();
        }
    }

    /** A drag is inside one listener at a time: the contract's checks count the entries. */
    private void trackDepth(boolean enter) {
        for (DropTarget t : dropTargets) {
            if (t instanceof DropTargetWrapper) {
                if (enter) {
                    ((DropTargetWrapper) t).enterDrag();
                } else {
                    ((DropTargetWrapper) t).exitDrag();
                }
            }
        }
    }
}
