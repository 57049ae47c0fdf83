/*
 * Preference click handler that calls LauncherSetting.applyGrid with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ApplyGridClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ApplyGridClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.applyGrid(settings, settings);
        return true;
    }
}
