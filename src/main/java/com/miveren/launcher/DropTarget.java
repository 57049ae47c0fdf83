package com.miveren.launcher;

/**
 * Told by the DragController when a drag starts (the dragged object and its item) and when it is
 * over, its drop animation included.
 */
public interface DropTarget {
    /**
     * Every target hears this when a drag starts, wherever the item is later dropped.
     */
    void onDragEnter(DragObject dragObject, Object info);

    void onDragExit();
}
