/*
 * When clicked, saves the seek bar's progress divided by 100 as the folder text size, so progress
 * 85 stores 0.85f. The which argument is not checked.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class FloatScaleDialogListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	final LauncherSetting settings;
	
	FloatScaleDialogListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The division is done in double and then narrowed to float, so a progress of 0 stores
		// 0.0f.
		LauncherPreferences.setFolderTextSize(activity, (float) (seekBar.getProgress() / 100.00));		
	}
}
