/*
 * Preference click handler that calls LauncherSetting.toggleDrawerFolders with its settings as
 * both arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ToggleDrawerClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ToggleDrawerClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.toggleDrawerFolders(settings, settings);
        return true;
    }
}
