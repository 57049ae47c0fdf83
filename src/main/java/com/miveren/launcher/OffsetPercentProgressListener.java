/*
 * While the dock icon size seek bar moves, shows progress plus 50 as a percentage in the label and
 * the dock icon size summary. Progress 0 reads 50% and progress 50 reads 100%.
 */
package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetPercentProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	OffsetPercentProgressListener(LauncherSetting setting, TextView tv) {
		settings = setting;
		label = tv;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
				
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		label.setText((50+progress) + "%");
		settings.dockIconSizePreference.setSummary((50+progress) + "%");
	}
}
