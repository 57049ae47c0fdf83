/*
 * Handles a new slide orientation. The horizontal slide option is enabled only for the exact value
 * "Horizontal", and the summary shows the name that TransitionNames gives the new value.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.TransitionNames;

final class OrientationChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    OrientationChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        setting.horizontalSlideOptionPref.setEnabled(newValue.toString().equals("Horizontal"));
        preference.setSummary(TransitionNames.getSlideOrientationName(setting, (String)newValue));
        return true;
    }
}
