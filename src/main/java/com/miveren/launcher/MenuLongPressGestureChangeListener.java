/*
 * Parses the string the preference hands in as an int and lets
 * LauncherSetting.updateGesturePreference handle the menu long-press gesture.
 */
package com.miveren.launcher;

import android.preference.Preference;

/**
 * Passes the new numeric action to the shared gesture updater for menuLongPressGesturePref.
 */
final class MenuLongPressGestureChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    MenuLongPressGestureChangeListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Integer.parseInt throws NumberFormatException on a non-numeric value; returning false
        // makes the preference keep its old value.
        return LauncherSetting.updateGesturePreference(this.setting, this.setting.menuLongPressGesturePref, Integer.parseInt((String) obj));
    }
}
