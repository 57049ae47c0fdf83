/*
 * Preference click handler that passes the settings' firstValue to LauncherSetting.setSortStyle,
 * with the settings as the first two arguments, and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ChooseFirstValueClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ChooseFirstValueClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.setSortStyle(settings, settings, settings.firstValue);
        return true;
    }
}
