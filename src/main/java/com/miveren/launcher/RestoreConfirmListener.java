/*
 * When a backup is picked from a list dialog, records its index and opens a yes/no confirmation.
 * The yes button's RestoreConfirmedListener reads selectedIndex back through this listener to find
 * the file.
 */
package com.miveren.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RestoreConfirmListener  implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// For a list dialog, which is the index of the item tapped; it selects an entry of the
		// settings screen's backupFiles.
		selectedIndex = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(settings);
        builder.setTitle(R.string.pref_more_restore_title)
        	.setMessage(R.string.pref_more_restore_item_context)
        	.setPositiveButton(R.string.yes, new RestoreConfirmedListener(this))
        	.setNegativeButton(R.string.no, null)
        	.create();
        builder.show();
	}
	
	RestoreConfirmListener(LauncherSetting setting) {
		super();
		settings = setting;
	}
	
	int selectedIndex = 0;
	final LauncherSetting settings;
}
