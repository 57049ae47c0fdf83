/*
 * Sets a new swipe-up action and keeps the shared swipe flag in Workspace on while either swipe
 * gesture has an action other than 0. The result of updateGesturePreference decides whether the
 * value is saved.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class SwipeUpGestureChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    SwipeUpGestureChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int action = Integer.parseInt((String)newValue);
        boolean enabled;
        if(LauncherPreferences.getSwipeDownGesture(setting) != 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        // The stored swipe-down value counts as well: swipe-up 0 with swipe-down 2 keeps the flag
        // on, and only both at 0 clear it.
        if(action != 0 || enabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        Workspace.swipeGestureEnabled = enabled;
        return LauncherSetting.updateGesturePreference(setting, setting.swipeUpGesturePref, action);
    }
}
