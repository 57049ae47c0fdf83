package com.miveren.launcher;

import android.preference.Preference;

/**
 * Sends item-preference clicks to the settings screen.
 */
final class ItemPreferenceClickListener implements Preference.OnPreferenceClickListener
{

	@Override
	public boolean onPreferenceClick(Preference arg0)
	{
		settings.onItemPreferenceClick(settings);
		// Returning true consumes the click.
		return true;
	}
	
	ItemPreferenceClickListener(LauncherSetting setting) {
		settings = setting;		
	}

	final LauncherSetting settings;
}
