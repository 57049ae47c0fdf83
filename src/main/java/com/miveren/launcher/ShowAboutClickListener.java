/*
 * Preference click handler that calls LauncherSetting.showAbout with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ShowAboutClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ShowAboutClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.showAbout(settings, settings);
        return true;
    }
}
