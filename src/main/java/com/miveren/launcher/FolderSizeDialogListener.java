/*
 * On the dialog's button press, copies the two picker values into the grid config of the settings
 * screen, saves them as the maximum folder row and column sizes, and shows them as the summary.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class FolderSizeDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final NumberPicker pickerRows;
    private final NumberPicker pickerColumns;
    private final Activity activity;

    FolderSizeDialogListener(LauncherSetting launcherSetting, NumberPicker rowsPicker, NumberPicker columnsPicker, Activity hostActivity) {
        setting = launcherSetting;
        pickerRows = rowsPicker;
        pickerColumns = columnsPicker;
        activity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.miveren.launcher.util.DebugLog.checkVerboseFlag();
        // The in-memory config is set first and the summary is built from it, so the summary
        // matches what was picked.
        setting.gridConfig.folderNumRows = pickerRows.getValue();
        setting.gridConfig.folderNumColumns = pickerColumns.getValue();
        LauncherPreferences.setMaxFolderGridRowSize(activity, pickerRows.getValue());
        LauncherPreferences.setMaxFolderGridColumnSize(activity, pickerColumns.getValue());
        // For 4 rows and 5 columns the summary reads "4 x 5".
        setting.folderGridSizePref.setSummary((new StringBuilder(String.valueOf(setting.gridConfig.folderNumRows))).append(" x ").append(setting.gridConfig.folderNumColumns).toString());
    }

}
