package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;

/**
 * Saves the desktop grid size chosen in the two pickers.
 */
final class CellGridDialogListener implements DialogInterface.OnClickListener
{
	private final NumberPicker rowPicker;
	private final NumberPicker columnPicker;
	private final Activity activity;
	final LauncherSetting settings;
	
	CellGridDialogListener(LauncherSetting setting, NumberPicker npp, NumberPicker npl, Activity act) {
		settings = setting;
		rowPicker = npp;
		columnPicker = npl;
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		String str = "numRows=" + rowPicker.getValue()
				+ "numColumns=" + columnPicker.getValue();
		DebugLog.checkVerboseFlag();
		settings.gridConfig.numRows = rowPicker.getValue();
		settings.gridConfig.numColumns = columnPicker.getValue();
		LauncherPreferences.setDesktopGridRowSize(activity, rowPicker.getValue());
		LauncherPreferences.setDesktopGridColumnSize(activity, columnPicker.getValue());
		// The summary is built from the config fields just assigned, so it matches the stored
		// values. The casts drop any fractional part the field type could hold.
		settings.desktopGridPreference.setSummary((int)settings.gridConfig.numRows + " x " + (int)settings.gridConfig.numColumns);
	}
}
