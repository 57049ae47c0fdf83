package com.miveren.launcher;

/**
 * A dragged item: what it is, the icon that follows the finger, and what runs after its drop.
 */
public class DragView implements DragObject {
    public Object dragInfo;
    public AnimatedIconView dragView;
    /**
     * Run after the drop's animation. From startDrag, it removes the icon from the drag layer.
     */
    public Runnable postAnimationRunnable;
}
