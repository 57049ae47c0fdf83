/*
 * Passes a preference click to the settings screen's reset handler and returns true to mark the
 * click as handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener
{

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		settings.onResetPreferenceClick(settings);
		return true;
	}
	
	ResetPreferenceClickListener(LauncherSetting setting) {
		super();
		settings = setting;
	}

	final LauncherSetting settings;
}
