/*
 * Preference click handler that calls LauncherSetting.showTips with its settings as both arguments
 * and returns true to mark the click handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ShowTipsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ShowTipsClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.showTips(settings, settings);
        return true;
    }
}
