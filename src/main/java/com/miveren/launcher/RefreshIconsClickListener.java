/*
 * Preference click handler that calls LauncherSetting.refreshIcons with its settings and returns
 * true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class RefreshIconsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    RefreshIconsClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.refreshIcons(settings);
        return true;
    }
}
