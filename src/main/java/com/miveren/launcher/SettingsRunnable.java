package com.miveren.launcher;

/**
 * Has the dock's folder icons redrawn when posted.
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
		settings.refreshDockFolderIcons();		
	}

}
