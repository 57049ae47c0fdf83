package com.miveren.launcher;

import android.preference.Preference;

/**
 * Preference click handler that calls LauncherSetting.openDrawer with its settings as both
 * arguments and returns true to mark the click handled.
 */
final class OpenDrawerClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    OpenDrawerClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.openDrawer(settings, settings);
        return true;
    }
}
