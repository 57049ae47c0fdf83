/*
 * Preference click handler that calls LauncherSetting.reloadTheme with its settings and returns
 * true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ReloadThemeClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ReloadThemeClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.reloadTheme(settings);
        return true;
    }
}
