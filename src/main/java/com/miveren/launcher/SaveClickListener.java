/*
 * Confirm button of the edit dialog. It compares the typed title with originalTitle to set
 * titleChanged, lets applyTitle write the changes for app shortcuts and shortcuts, then clears
 * resetIcon and tells the launcher the dialog has closed. Folders skip applyTitle, so their title
 * edits are not saved here.
 */
package com.miveren.launcher;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveClickListener
  implements DialogInterface.OnClickListener
{
  private final EditText titleInput;
  final IconEditDialog owner;

  SaveClickListener(IconEditDialog pOwner, EditText pTitleInput)
  {
    this.owner = pOwner;
    this.titleInput = pTitleInput;
  }

  @Override
  public final void onClick(DialogInterface pDialog, int pWhich)
  {
    String iNewTitle = this.titleInput.getText().toString();
    // For example, an original title "Mail" and a typed "Mail" give false; any difference in case
    // or spaces counts as a change.
    this.owner.titleChanged = (!this.owner.originalTitle.equals(iNewTitle));
    if (((this.owner.itemInfo instanceof AppShortcutInfo)) || ((this.owner.itemInfo instanceof ShortcutInfo)))
      this.owner.applyTitle(iNewTitle);
    this.owner.resetIcon = false;
    this.owner.launcher.onEditDialogClosed();
  }
}
