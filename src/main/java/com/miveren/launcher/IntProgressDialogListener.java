/*
 * When clicked, saves the seek bar's raw integer progress as the icon background transparency
 * preference. The value is not scaled, so progress 128 is stored as 128 and not as a percentage.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class IntProgressDialogListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	final LauncherSetting settings;
	
	IntProgressDialogListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LauncherPreferences.setIconBgTransparent(activity, seekBar.getProgress());
	}
}
