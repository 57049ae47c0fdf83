/*
 * While the seek bar moves, shows its progress as a percentage in the label and the all-text size
 * summary. There is no offset, so progress 100 reads 100%.
 */
package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextSummaryProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	TextSummaryProgressListener(LauncherSetting setting, TextView tv) {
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
		settings.allTextSizePreference.setSummary(progress + "%");
	}
}
