/*
 * When the dialog button is clicked, copies the row and column picker values into the grid
 * config's portrait drawer fields and saves them as preferences. It then sets the drawer grid
 * summary.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;

final class PortraitGridDialogListener implements DialogInterface.OnClickListener
{
	private final NumberPicker rowPicker;
	private final NumberPicker columnPicker;
	private final Activity activity;
	final LauncherSetting settings;
	
	PortraitGridDialogListener(LauncherSetting setting, NumberPicker rows, NumberPicker columns, Activity act) {
		settings = setting;
		rowPicker = rows;
		columnPicker = columns;
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DebugLog.checkVerboseFlag();
		settings.gridConfig.drawerRows = rowPicker.getValue();
		settings.gridConfig.drawerColumns = columnPicker.getValue();
		LauncherPreferences.setDrawerGridRowSize(activity, rowPicker.getValue());
		LauncherPreferences.setDrawerGridColumnSize(activity, columnPicker.getValue());
		// The summary reads the pickers, which hold the values just stored. For example, 5 rows
		// and 4 columns give "5 x 4".
		settings.drawerGridPreference.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
	}
}
