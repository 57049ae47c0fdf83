/*
 * When the restore is confirmed, restores the chosen backup file from the backup directory. It
 * then posts a kill of the app process for one second later. Any exception shows an error toast
 * and no kill is posted, so the app keeps running.
 */
package com.miveren.launcher;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.miveren.launcher.util.BackupRestore;
import com.miveren.launcher.util.StoragePaths;

import java.io.File;
import java.io.IOException;

final class RestoreConfirmedListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			BackupRestore.restoreFiles(owner.settings, new File(StoragePaths.getBackupDir(), owner.settings.backupFiles[owner.selectedIndex]));
            // A Handler built without a looper posts to the calling thread's looper, which here is
            // the thread delivering the dialog click.
            new Handler().postDelayed(new ProcessKillRunnable(this), 1000);
		}
		catch (IOException e)
		{
			Toast.makeText(owner.settings, R.string.pref_error, Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{
			Toast.makeText(owner.settings, R.string.pref_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	RestoreConfirmedListener(RestoreConfirmListener rcl) {
		super();
		owner = rcl;
	}

	final RestoreConfirmListener owner;
}
