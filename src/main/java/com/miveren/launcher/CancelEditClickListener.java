/*
 * Cancel button of the edit dialog: drops any picked icon and typed title, clears the reset flag
 * and tells the launcher the dialog has closed.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

final class CancelEditClickListener
  implements DialogInterface.OnClickListener
{
  final IconEditDialog owner;

  CancelEditClickListener(IconEditDialog pOwner)
  {
    this.owner = pOwner;
  }

  @Override
  public final void onClick(DialogInterface pDialog, int pWhich)
  {
    if (this.owner.customIcon != null)
      IconEditDialog.clearCustomIcon(this.owner);
    this.owner.customTitle = null;
    this.owner.resetIcon = false;
    this.owner.launcher.onEditDialogClosed();
  }
}
