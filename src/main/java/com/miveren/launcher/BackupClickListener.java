/*
 * Passes a preference click to the settings screen it was built with, which shows its backup
 * dialog, and returning true marks the click as handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

/**
 * Opens the backup dialog (pref_more_backup).
 */
final class BackupClickListener implements Preference.OnPreferenceClickListener
{

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		settings.showBackupDialog(settings);
		return true;
	}
	
	BackupClickListener(LauncherSetting setting)
	{
		super();
		settings = setting;
	}


	final LauncherSetting settings;
}
