/*
 * While a seek bar moves, shows its progress as a percentage of 255 in a dialog label and in the
 * icon transparency preference's summary.
 */
package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

final class ByteProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	ByteProgressListener(LauncherSetting setting, TextView tv) {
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
		// Multiplying before dividing keeps the integer result non-zero: progress 128 gives 12800
		// / 255 = 50%, and 255 gives 100%.
		label.setText(progress * 100 / 255 + "%");
		settings.iconTransparencyPreference.setSummary(progress * 100 / 255 + "%");
	}
}
