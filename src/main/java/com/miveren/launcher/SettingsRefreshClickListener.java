/*
 * Preference click handler that calls refreshSettings on the settings it holds and returns true to
 * mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class SettingsRefreshClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    SettingsRefreshClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settings.refreshSettings();
        return true;
    }
}
