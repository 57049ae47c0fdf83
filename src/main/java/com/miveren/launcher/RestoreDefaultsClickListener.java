/*
 * Preference click handler that calls LauncherSetting.restoreDefaults with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class RestoreDefaultsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    RestoreDefaultsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.restoreDefaults(settings, settings);
        return true;
    }
}
