/*
 * Treats a tap on a list item as choosing it and confirming at once: it stores the index, runs the
 * preference's positive-button handling, then dismisses the dialog.
 */
package com.miveren.launcher.setting.sub;

import android.content.DialogInterface;

final class IconListClickListener
implements DialogInterface.OnClickListener
{
	final IconListPreference preference;
	
	IconListClickListener(IconListPreference iconListPreference)
	{
		preference = iconListPreference;
	}
	
	public final void onClick(DialogInterface dialog, int which)
	{
		preference.selectedIndex = which;
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
