package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live preview for the text size applied to all places. It shows the raw progress.
 */
final class TextSummaryProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	TextSummaryProgressListener(LauncherSetting setting, TextView tv) {
		settings = setting;
		label = tv;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar arg0)
	{
				
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar arg0)
	{

	}
	
	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2)
	{
		// For example, progress 75 shows "75%".
		label.setText(arg1 + "%");
		settings.allTextSizePreference.setSummary(arg1 + "%");
	}
}
