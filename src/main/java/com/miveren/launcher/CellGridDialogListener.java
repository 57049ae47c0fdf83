/*
 * When the dialog button is clicked, copies the row and column picker values into the shared grid
 * config's desktop fields and saves them as preferences. It then sets the desktop grid summary,
 * for example "5 x 4". The which argument is not checked, so any button this listener is attached
 * to commits the values.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;

final class CellGridDialogListener implements DialogInterface.OnClickListener
{
	private final NumberPicker rowPicker;
	private final NumberPicker columnPicker;
	private final Activity activity;
	final LauncherSetting settings;
	
	CellGridDialogListener(LauncherSetting setting, NumberPicker rows, NumberPicker columns, Activity act) {
		settings = setting;
		rowPicker = rows;
		columnPicker = columns;
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DebugLog.checkVerboseFlag();
		settings.gridConfig.numRows = rowPicker.getValue();
		settings.gridConfig.numColumns = columnPicker.getValue();
		// Saved values are read from the pickers again; they equal the config fields set just
		// above.
		LauncherPreferences.setDesktopGridRowSize(activity, rowPicker.getValue());
		LauncherPreferences.setDesktopGridColumnSize(activity, columnPicker.getValue());
		// The summary is built from the config fields just assigned, so it matches the stored
		// values.
		settings.desktopGridPreference.setSummary(settings.gridConfig.numRows + " x " + settings.gridConfig.numColumns);
	}
}
