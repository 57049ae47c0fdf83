/*
 * Sets a new swipe-down action and keeps the shared swipe flag in Workspace on while either swipe
 * gesture has an action other than 0. The result of updateGesturePreference decides whether the
 * value is saved.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class SwipeDownGestureChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    SwipeDownGestureChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int action = Integer.parseInt((String)newValue);
        boolean enabled;
        if(LauncherPreferences.getSwipeUpGesture(setting) != 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        // The stored swipe-up value is checked first: swipe-down 0 with swipe-up 1 keeps the flag
        // on, and only both at 0 clear it.
        if(action != 0 || enabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        Workspace.swipeGestureEnabled = enabled;
        return LauncherSetting.updateGesturePreference(setting, setting.swipeDownGesturePref, action);
    }
}
