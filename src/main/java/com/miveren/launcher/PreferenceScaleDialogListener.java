/*
 * When clicked, saves (50 + progress) / 100 as the icon scale for whichever preference the
 * constructor received: desktop, drawer or folder. Progress 70 stores 1.2f. Any other preference
 * saves nothing.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class PreferenceScaleDialogListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	private final Preference preference;
	final LauncherSetting settings;
	
	PreferenceScaleDialogListener(LauncherSetting settings, Preference preference, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.preference = preference;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface di, int which)
	{
		// Compared by reference, so only the exact preference objects held by the settings screen
		// match.
		if(preference == settings.desktopIconScalePreference)
		{
			LauncherPreferences.setDesktopIconScale(activity, (float) ((50 + seekBar.getProgress()) / 100.00));
		}
		else if (preference == settings.drawerIconScalePreference)
		{
			LauncherPreferences.setDrawerIconScale(activity, (float) ((50 + seekBar.getProgress()) / 100.00));
		}
		else if (preference == settings.folderIconScalePreference)
		{
			LauncherPreferences.setFolderIconScale(activity, (float) ((50 + seekBar.getProgress()) / 100.00));
		}
	}
}
