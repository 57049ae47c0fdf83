/*
 * Preference click handler that passes the settings' secondValue to LauncherSetting.setSortStyle,
 * with the settings as the first two arguments, and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ChooseSecondValueClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ChooseSecondValueClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.setSortStyle(settings, settings, settings.secondValue);
        return true;
    }
}
