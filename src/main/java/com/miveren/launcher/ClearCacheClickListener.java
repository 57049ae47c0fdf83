/*
 * Preference click handler that calls LauncherSetting.clearCache with its settings as both
 * arguments and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ClearCacheClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ClearCacheClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.clearCache(settings, settings);
        return true;
    }
}
