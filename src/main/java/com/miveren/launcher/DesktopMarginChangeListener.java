/*
 * Shows the chosen desktop margin as the summary of the list preference it holds, taking the label
 * from the margin entries array.
 */
package com.miveren.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

final class DesktopMarginChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;
    private final ListPreference marginPreference;

    DesktopMarginChangeListener(LauncherSetting launcherSetting, ListPreference listPreference) {
        this.setting = launcherSetting;
        this.marginPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String[] stringArray = this.setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The value is an index into that array as a string, so "2" shows entries[2]; a value past
        // the end of the array throws.
        this.marginPreference.setSummary(stringArray[Integer.parseInt((String) obj)]);
        return true;
    }
}
