/*
 * Preference click handler that calls clearHistory on the settings it holds and returns true to
 * mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ClearHistoryClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ClearHistoryClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settings.clearHistory();
        return true;
    }
}
