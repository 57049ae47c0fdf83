package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * Preference click handler that opens ChoseAppsActivity with the hidden-app list read from
 * LauncherPreferences and the hide-app title, then returns true to mark the click handled.
 */
final class HiddenAppsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    HiddenAppsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        ChoseAppsActivity.start(settings, LauncherPreferences.getHiddenApps(settings),
                settings.getString(R.string.select_app_to_hide));
        return true;
    }
}
