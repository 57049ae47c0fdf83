package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live preview for drawer text size. There is no offset.
 */
final class PercentSummaryProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	PercentSummaryProgressListener(LauncherSetting setting, TextView tv) {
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
		// For example, progress 90 shows "90%".
		label.setText(arg1 + "%");
		settings.drawerTextSizePreference.setSummary(arg1 + "%");
	}
}
