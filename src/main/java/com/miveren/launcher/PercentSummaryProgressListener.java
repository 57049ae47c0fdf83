/*
 * While the seek bar moves, shows its progress as a percentage in the label and the drawer text
 * size summary. There is no offset, so progress 75 reads 75%.
 */
package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSummaryProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	PercentSummaryProgressListener(LauncherSetting setting, TextView tv) {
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
		label.setText(progress + "%");
		settings.drawerTextSizePreference.setSummary(progress + "%");
	}
}
