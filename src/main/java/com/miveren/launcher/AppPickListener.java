/*
 * Handles the choice made in the icon pack picker opened from the icon options. Picking the
 * launcher's own package restores the default icon through the edit dialog. Any other package
 * opens the icon selection screen for that package, with its package name and label as extras and
 * request code 16.
 */
package com.miveren.launcher;

import android.content.Intent;

import com.miveren.launcher.desktop.ChangeIconSelectActivity;
import com.miveren.launcher.f.ThemeEntry;
import com.miveren.launcher.f.ThemeSelectionListener;

final class AppPickListener
  implements ThemeSelectionListener
{
  final IconOptionClickListener owner;

  AppPickListener(IconOptionClickListener pOwner)
  {
    this.owner = pOwner;
  }

  @Override
  public final void onThemeSelected(Object pSelection)
  {
    ThemeEntry themeEntry = (ThemeEntry)pSelection;
    // The comparison is against a fixed package string, not the running context's package name.
    if (themeEntry.getPackageName().equals("com.miveren.launcher"))
    {
      IconEditDialog.restoreDefaultIcon(this.owner.owner);
    }
    else
    {
      Intent i = new Intent(this.owner.owner.launcher, ChangeIconSelectActivity.class);
      i.putExtra("package_name", themeEntry.getPackageName());
      i.putExtra("app_name", themeEntry.getLabel());
      if ((this.owner.owner.launcher instanceof Launcher))
        this.owner.owner.launcher.startActivityForResult(i, 16);
    }
  }
}
