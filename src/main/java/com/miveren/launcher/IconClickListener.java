/*
 * Tapping the icon in the edit dialog stores the title typed so far in customTitle and then opens
 * the icon source picker.
 */
package com.miveren.launcher;

import android.view.View;
import android.widget.EditText;

final class IconClickListener
  implements View.OnClickListener
{
  private final EditText titleInput;
  final IconEditDialog owner;

  IconClickListener(IconEditDialog pOwner, EditText pTitleInput)
  {
    this.owner = pOwner;
    this.titleInput = pTitleInput;
  }

  @Override
  public final void onClick(View pView)
  {
    this.owner.customTitle = this.titleInput.getText().toString();
    this.owner.showIconPicker();
  }
}
