/*
 * When clicked, saves (50 + progress) / 100 as the icon scale, the same offset
 * OffsetProgressTextListener displays. Progress 30 stores 0.8f, shown as 80%. The which argument
 * is not checked.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class OffsetScaleSaveListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final SeekBar seekBar;
	final LauncherSetting settings;
	
	OffsetScaleSaveListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		LauncherPreferences.setIconScale(activity, (float) ((50 + seekBar.getProgress()) / 100.00));
	}
}
