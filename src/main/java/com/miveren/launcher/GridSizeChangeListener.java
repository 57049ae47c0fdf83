package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * When the grid column preference changes, parses the new value and sets the dock width margin to
 * "0" when it is 7 or more. It returns true so the value is saved.
 */
final class GridSizeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting settings;

    GridSizeChangeListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(
            final Preference preference,
            final Object newValue) {
        final int column = Integer.parseInt((String) newValue);
        // At 6 or fewer columns the stored margin is left untouched, so it is not restored after a
        // reset.
        if (column >= 7) {
            LauncherPreferences.setDockWidthMargin(settings, "0");
        }
        return true;
    }
}
