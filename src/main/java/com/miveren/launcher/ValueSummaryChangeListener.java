/*
 * Shows the name that TransitionNames gives the new value as the summary of the changed
 * preference, with the same code as SummaryChangeListener; returning true lets the value be
 * stored.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.TransitionNames;

final class ValueSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    ValueSummaryChangeListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        preference.setSummary(TransitionNames.getTransitionName(setting, ( String ) obj ));
        return true;
    }
}
