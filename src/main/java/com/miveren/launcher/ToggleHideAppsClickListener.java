/*
 * Preference click handler that calls showHiddenAppsPicker on its settings, passing the settings
 * itself, and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ToggleHideAppsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ToggleHideAppsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settings.showHiddenAppsPicker(settings);
        return true;
    }
}
