package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live preview for icon scale, with the same 50 percent offset as the dock listener.
 */
final class OffsetProgressTextListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	OffsetProgressTextListener(LauncherSetting setting, TextView tv) {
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
		// For example, progress 0 shows "50%".
		label.setText((50+arg1) + "%");
		settings.iconScalePreference.setSummary((50+arg1) + "%");
	}
}
