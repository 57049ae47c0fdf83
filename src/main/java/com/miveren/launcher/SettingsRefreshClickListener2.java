/*
 * Click handler that calls refreshSettings on the settings screen and reports the click as
 * handled, whichever preference was clicked.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class SettingsRefreshClickListener2 implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    SettingsRefreshClickListener2(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        setting.refreshSettings();
        return true;
    }
}
