/*
 * Applies a drawer grid preset whenever the preset preference changes. It parses the new value,
 * reads the four stored default grid sizes, and then writes icon scale, text scale, portrait and
 * landscape column and row counts, and the search-bar flag for presets 0 to 3. Each preset is an
 * offset from those defaults. Any other value writes nothing, and true is always returned, so the
 * new preset value is saved either way.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * Applies a drawer grid preset on top of the default grid sizes.
 */
final class GridPresetChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting settings;

    GridPresetChangeListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(
            final Preference preference,
            final Object newValue) {
        // newValue must be a String holding an integer, or a ClassCastException or
        // NumberFormatException escapes this listener.
        final int preset = Integer.parseInt((String) newValue);
        // The defaults are read fresh on every change, so presets never stack: choosing preset 0
        // twice with a default of 5 columns gives 6 columns, not 7.
        final int column = LauncherPreferences.getIntPreference(settings,
                "pref_drawer_grid_cloumn_sizepref_default_size");
        final int landscapeColumn = LauncherPreferences.getIntPreference(settings,
                "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
        final int row = LauncherPreferences.getIntPreference(settings,
                "pref_drawer_grid_row_sizepref_default_size");
        final int landscapeRow = LauncherPreferences.getIntPreference(settings,
                "pref_drawer_landscape_grid_row_sizepref_default_size");
        switch (preset) {
            // Preset 0 uses smaller icons and text (0.8 and 0.9) and adds one column, so a default
            // of 5 becomes 6. Rows stay at the default.
            case 0:
                LauncherPreferences.setIconScale(settings, 0.8f);
                LauncherPreferences.setAllTextSize(settings, 0.9f);
                LauncherPreferences.setDrawerGridColumnSize(settings, column + 1);
                LauncherPreferences.setDrawerLandscapeGridColumnSize(settings, landscapeColumn + 1);
                LauncherPreferences.setDrawerGridRowSize(settings, row);
                LauncherPreferences.setDrawerLandscapeGridRowSize(settings, landscapeRow);
                LauncherPreferences.setShowSearchBar(settings, true);
                break;
            // Preset 1 writes the defaults unchanged at scale 1.0.
            case 1:
                LauncherPreferences.setIconScale(settings, 1.0f);
                LauncherPreferences.setAllTextSize(settings, 1.0f);
                LauncherPreferences.setDrawerGridColumnSize(settings, column);
                LauncherPreferences.setDrawerLandscapeGridColumnSize(settings, landscapeColumn);
                LauncherPreferences.setDrawerGridRowSize(settings, row);
                LauncherPreferences.setDrawerLandscapeGridRowSize(settings, landscapeRow);
                LauncherPreferences.setShowSearchBar(settings, true);
                break;
            // Preset 2 uses scale 1.1 and removes one column, so 5 becomes 4. Rows stay at the
            // default.
            case 2:
                LauncherPreferences.setIconScale(settings, 1.1f);
                LauncherPreferences.setAllTextSize(settings, 1.1f);
                LauncherPreferences.setDrawerGridColumnSize(settings, column - 1);
                LauncherPreferences.setDrawerLandscapeGridColumnSize(settings, landscapeColumn - 1);
                LauncherPreferences.setDrawerGridRowSize(settings, row);
                LauncherPreferences.setDrawerLandscapeGridRowSize(settings, landscapeRow);
                LauncherPreferences.setShowSearchBar(settings, true);
                break;
            // Preset 3 uses scale 1.4, removes one column and one row (5 by 6 becomes 4 by 5), and
            // is the only preset that hides the search bar. Sizes are written without a range
            // check, so a default of 1 gives 0.
            case 3:
                LauncherPreferences.setIconScale(settings, 1.4f);
                LauncherPreferences.setAllTextSize(settings, 1.4f);
                LauncherPreferences.setDrawerGridColumnSize(settings, column - 1);
                LauncherPreferences.setDrawerLandscapeGridColumnSize(settings, landscapeColumn - 1);
                LauncherPreferences.setDrawerGridRowSize(settings, row - 1);
                LauncherPreferences.setDrawerLandscapeGridRowSize(settings, landscapeRow - 1);
                LauncherPreferences.setShowSearchBar(settings, false);
                break;
            // Values outside 0 to 3 leave every preference as it was.
            default:
                break;
        }
        return true;
    }
}
