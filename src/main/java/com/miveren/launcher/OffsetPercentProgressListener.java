package com.miveren.launcher;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live preview for dock icon size. The bar's zero point stands for 50 percent.
 */
final class OffsetPercentProgressListener implements SeekBar.OnSeekBarChangeListener
{
	private final TextView label;
	final LauncherSetting settings;
	
	OffsetPercentProgressListener(LauncherSetting setting, TextView tv) {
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
		// Adds 50 to the raw progress, for example 30 becomes "80%". OffsetScaleDialogListener
		// must use the same offset.
		label.setText((50+arg1) + "%");
		settings.dockIconSizePreference.setSummary((50+arg1) + "%");
	}
}
