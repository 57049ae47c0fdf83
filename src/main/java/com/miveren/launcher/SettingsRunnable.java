package com.miveren.launcher;

/**
 * Runs the settings task of the owning screen when posted.
 */
final class SettingsRunnable implements Runnable
{
	final LauncherSetting settings;

	SettingsRunnable(LauncherSetting setting) {
		settings = setting;		
	}

	@Override
	public void run()
	{
		// Delegates directly to the settings screen.
		settings.runSettingsTask();		
	}

}
