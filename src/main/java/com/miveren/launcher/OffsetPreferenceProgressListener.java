/*
 * Shows the seek bar's progress plus 50 as a percentage in the label and in whichever preference
 * the constructor receives. This lets one class serve any scale preference; progress 20 reads 70%.
 */
package com.miveren.launcher;

import android.preference.Preference;
import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetPreferenceProgressListener  implements SeekBar.OnSeekBarChangeListener  {
	private final TextView label;
	private final Preference preference;
	final LauncherSetting settings;
	
	OffsetPreferenceProgressListener(LauncherSetting setting, TextView tv, Preference pf) {
		settings = setting;
		label = tv;
		preference = pf;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar sb)
	{
				
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar sb)
	{

	}
	
	@Override
	public void onProgressChanged(SeekBar sb, int progress, boolean fromUser)
	{
		label.setText((50+progress) + "%");
		// Only the summary text changes here; nothing is saved until a dialog listener stores the
		// value.
		preference.setSummary((50+progress) + "%");
	}
}
