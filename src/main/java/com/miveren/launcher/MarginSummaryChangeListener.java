/*
 * Puts the label of the chosen desktop margin into the summary of the list preference it holds,
 * taking the label from the margin entries array.
 */
package com.miveren.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

final class MarginSummaryChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;
    private final ListPreference marginPreference;

    MarginSummaryChangeListener(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.setting = launcherSetting;
        this.marginPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String[] entries = this.setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // newValue is the index of the entry as a string, so "0" shows the first label; a
        // non-numeric value throws NumberFormatException.
        this.marginPreference.setSummary(entries[Integer.parseInt((String)newValue)]);

        return true;
    }
}
