/*
 * Callbacks for a drag participant: it reports whether dragging and dropping are allowed, and it
 * receives start, enter, move, leave and drop events plus its drag bounds.
 */
package com.miveren.launcher;

import android.graphics.PointF;
import android.graphics.Rect;

public interface DragListener
{
  boolean acceptDrop(DragView dragObject);

  boolean isDragEnabled();

  void onDragEnter(DragView dragObject);

  void onDragLeave(DragView dragObject);

  void onDragMove(DragView dragObject, PointF centre);

  void onDragStart(DragView dragObject);

  void onDrop(DragView dragObject);

  void setDragBounds(Rect bounds);
}
