/*
 * When a click ticks the checkbox it holds, stores the desktop as not unlocked. An untick stores
 * nothing, and the click is always reported as handled.
 */
package com.miveren.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class LockDesktopClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;
    private final CheckBoxPreference toggle;

    LockDesktopClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.setting = launcherSetting;
        this.toggle = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(this.toggle.isChecked()) {
            LauncherPreferences.setDesktopUnlocked(this.setting, false);
        }

        return true;
    }
}
