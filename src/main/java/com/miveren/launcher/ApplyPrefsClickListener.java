/*
 * Preference click handler that calls LauncherSetting.applyPreferences with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ApplyPrefsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ApplyPrefsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.applyPreferences(settings, settings);
        return true;
    }
}
