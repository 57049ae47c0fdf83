package com.miveren.launcher;

import android.preference.Preference;

/**
 * Passes the new numeric action to the shared gesture updater for otherGesturePref.
 */
final class PreferenceValueChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    PreferenceValueChangeListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return LauncherSetting.updateGesturePreference(this.setting, this.setting.otherGesturePref, Integer.parseInt((String) obj));
    }
}
