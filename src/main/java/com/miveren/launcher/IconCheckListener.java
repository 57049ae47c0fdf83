/*
 * Mirrors the reset-to-default checkbox into the dialog's resetIcon flag, which applyTitle and
 * saveIconForApp read when saving.
 */
package com.miveren.launcher;

import android.widget.CompoundButton;

final class IconCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final IconEditDialog owner;

  IconCheckListener(IconEditDialog pOwner)
  {
    this.owner = pOwner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton pButton, boolean pChecked)
  {
    this.owner.resetIcon = pChecked;
  }
}
