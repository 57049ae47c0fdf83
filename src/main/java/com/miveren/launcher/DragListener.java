package com.miveren.launcher;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Callbacks for a drag: start, enter, move, leave, drop, plus accept and bounds checks.
 */
public abstract interface DragListener
{
  public abstract boolean acceptDrop(DragView paramDragView);

  public abstract boolean isDragEnabled();

  public abstract void onDragEnter(DragView paramDragView);

  public abstract void onDragLeave(DragView paramDragView);

  public abstract void onDragMove(DragView paramDragView, PointF paramPointF);

  public abstract void onDragStart(DragView paramDragView);

  public abstract void onDrop(DragView paramDragView);

  public abstract void setDragBounds(Rect paramRect);
}
