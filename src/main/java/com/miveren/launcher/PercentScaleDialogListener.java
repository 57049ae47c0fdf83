/*
 * When clicked, saves the seek bar's progress divided by 100 as the drawer text size, so progress
 * 110 stores 1.1f. The which argument is not checked.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class PercentScaleDialogListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	final LauncherSetting settings;
	
	PercentScaleDialogListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LauncherPreferences.setDrawerTextSize(activity, (float) (seekBar.getProgress() / 100.00));
	}
}
