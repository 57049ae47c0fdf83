package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows a 0–255 bar value as a percentage for icon transparency.
 */
final class ByteProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	ByteProgressListener(LauncherSetting setting, TextView tv) {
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
		// Integer division truncates, for example 128 * 100 / 255 = 50, so 128 shows "50%".
		label.setText(arg1 * 100 / 255 + "%");
		settings.iconTransparencyPreference.setSummary(arg1 * 100 / 255 + "%");
	}
}
