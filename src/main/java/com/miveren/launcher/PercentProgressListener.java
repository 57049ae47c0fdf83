package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows desktop text size progress as a percentage, live while the bar moves. Nothing is saved
 * here.
 */
final class PercentProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	PercentProgressListener(LauncherSetting setting, TextView tv) {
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
		// The raw progress is shown, for example 85 becomes "85%".
		label.setText(arg1 + "%");
		settings.desktopTextSizePreference.setSummary(arg1 + "%");
	}
}
