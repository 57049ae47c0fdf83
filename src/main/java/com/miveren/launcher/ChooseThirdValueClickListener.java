/*
 * Preference click handler that passes the settings' thirdValue to LauncherSetting.setSortStyle,
 * with the settings as the first two arguments, and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ChooseThirdValueClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ChooseThirdValueClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.setSortStyle(settings, settings, settings.thirdValue);
        return true;
    }
}
