/*
 * Drop target that registers itself with the launcher's drag controller when built, and keeps a
 * depth counter to log enter and exit calls that do not pair up. enterDrag and exitDrag move the
 * counter and expect 1 and 0 afterwards. The two DropTarget callbacks only check that the counter
 * is 0 and log otherwise.
 */
package com.miveren.launcher;

import android.content.Context;
import android.util.Log;

public final class DropTargetWrapper
  implements DropTarget
{
  /**
   * Number of enters not yet matched by an exit; 0 when no drag is over this target.
   */
  int dragDepth = 0;

  /**
   * pContext must be a Launcher or the cast throws; registration is skipped while the launcher has
   * no drag controller.
   */
  public DropTargetWrapper(Context pContext)
  {
    if (((Launcher)pContext).getDragController() == null)
      return;
    ((Launcher)pContext).getDragController().addDropTarget(this);
  }

  final void enterDrag()
  {
    this.dragDepth += 1;
    if (this.dragDepth == 1)
      return;
    Log.e("DropTarget", "onDragEnter: Drag contract violated: " + this.dragDepth);
  }

  final void exitDrag()
  {
    this.dragDepth += -1;
    if (this.dragDepth == 0)
      return;
    Log.e("DropTarget", "onDragExit: Drag contract violated: " + this.dragDepth);
  }

  @Override
  public final void onDragEnter(DragObject pDragObject, Object pInfo)
  {
    if (this.dragDepth == 0)
      return;
    Log.e("DropTarget", "onDragEnter: Drag contract violated: " + this.dragDepth);
  }

  @Override
  public final void onDragExit()
  {
    if (this.dragDepth == 0)
      return;
    Log.e("DropTarget", "onDragExit: Drag contract violated: " + this.dragDepth);
  }
}
