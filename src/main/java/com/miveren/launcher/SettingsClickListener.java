package com.miveren.launcher;

import android.preference.Preference;

/**
 * Hands preference clicks to the owning settings screen.
 */
final class SettingsClickListener implements Preference.OnPreferenceClickListener
{

	@Override
	public boolean onPreferenceClick(Preference arg0)
	{
		settings.onSettingsPreferenceClick(settings);
		// Returning true marks the click as handled.
		return true;
	}
	
	SettingsClickListener(LauncherSetting setting)
	{
		super();
		settings = setting;
	}


	final LauncherSetting settings;
}
