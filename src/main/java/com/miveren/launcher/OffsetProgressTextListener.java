/*
 * While the icon scale seek bar moves, shows progress plus 50 as a percentage in the label and the
 * icon scale summary. Progress 0 reads 50% and progress 100 reads 150%.
 */
package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetProgressTextListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	OffsetProgressTextListener(LauncherSetting setting, TextView tv) {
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
		settings.iconScalePreference.setSummary((50+progress) + "%");
	}
}
