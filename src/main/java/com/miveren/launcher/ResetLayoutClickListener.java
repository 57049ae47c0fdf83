/*
 * Preference click handler that calls LauncherSetting.resetLayout with its settings and returns
 * true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ResetLayoutClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ResetLayoutClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.resetLayout(settings);
        return true;
    }
}
