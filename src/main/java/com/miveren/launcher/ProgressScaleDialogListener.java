/*
 * When clicked, saves the seek bar's progress divided by 100 as the size for all text, so progress
 * 100 stores 1.0f. The which argument is not checked.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class ProgressScaleDialogListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	final LauncherSetting settings;
	
	ProgressScaleDialogListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LauncherPreferences.setAllTextSize(activity, (float) (seekBar.getProgress() / 100.00));
	}
}
