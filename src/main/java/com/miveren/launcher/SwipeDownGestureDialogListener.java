/*
 * Dialog button handler that turns the swipe-down gesture on. It sets the swipe flag, stores the
 * raw string "1" for pref_guesture_swipe_down, shows entry 1 of the gesture action labels as the
 * summary and ticks the checkbox it holds.
 */
package com.miveren.launcher;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class SwipeDownGestureDialogListener implements DialogInterface.OnClickListener {
   final LauncherSetting setting;
   private final CheckBoxPreference swipeDownPreference;

    SwipeDownGestureDialogListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.setting = launcherSetting;
        this.swipeDownPreference = checkBoxPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Workspace.swipeGestureEnabled = true;
        LauncherPreferences.setRawString(this.setting, "pref_guesture_swipe_down", "1");
        String[] entries = this.setting.getResources().getStringArray(R.array.pref_guesture_action_entries);
        // Index 1 matches the "1" stored above.
        this.setting.swipeDownGesturePref.setSummary(entries[1]);
        this.swipeDownPreference.setChecked(true);
    }
}
