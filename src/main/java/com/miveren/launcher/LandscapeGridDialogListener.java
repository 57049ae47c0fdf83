/*
 * When the dialog button is clicked, copies the row and column picker values into the grid
 * config's drawer landscape fields and saves them as preferences. It then sets the landscape grid
 * summary.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;

final class LandscapeGridDialogListener implements DialogInterface.OnClickListener
{
	private final NumberPicker rowPicker;
	private final NumberPicker columnPicker;
	private final Activity activity;
	final LauncherSetting settings;
	
	LandscapeGridDialogListener(LauncherSetting setting, NumberPicker rows, NumberPicker columns, Activity act) {
		settings = setting;
		rowPicker = rows;
		columnPicker = columns;
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DebugLog.checkVerboseFlag();
		settings.gridConfig.drawerLandscapeRows = rowPicker.getValue();
		settings.gridConfig.drawerLandscapeColumns = columnPicker.getValue();
		LauncherPreferences.setDrawerLandscapeGridRowSize(activity, rowPicker.getValue());
		LauncherPreferences.setDrawerLandscapeGridColumnSize(activity, columnPicker.getValue());
		// The summary reads the pickers, which hold the values just stored. For example, 4 rows
		// and 6 columns give "4 x 6".
		settings.drawerLandscapeGridPreference.setSummary(rowPicker.getValue() + " x " + columnPicker.getValue());
	}
}
