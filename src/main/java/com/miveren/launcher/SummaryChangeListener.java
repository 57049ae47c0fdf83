/*
 * Sets the summary of the changed preference to the transition name that TransitionNames returns
 * for the new value, and lets the value be stored by returning true.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.TransitionNames;

final class SummaryChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    SummaryChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(TransitionNames.getTransitionName(setting, (String)newValue));
        return true;
    }
}
