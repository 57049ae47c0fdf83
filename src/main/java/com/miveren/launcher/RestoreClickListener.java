/*
 * Routes a click on its preference to the settings screen's restore dialog.
 */
package com.miveren.launcher;

import android.preference.Preference;

/**
 * Opens the list of backups to restore (pref_more_restore).
 */
final class RestoreClickListener implements Preference.OnPreferenceClickListener
{

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		settings.showRestoreDialog(settings);
		// Returning true marks the click as handled.
		return true;
	}
	
	RestoreClickListener(LauncherSetting setting) {
		settings = setting;		
	}

	final LauncherSetting settings;
}
