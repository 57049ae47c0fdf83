/*
 * Preference click handler that calls LauncherSetting.resetIcons with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ResetIconsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ResetIconsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.resetIcons(settings, settings);
        return true;
    }
}
