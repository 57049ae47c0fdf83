/*
 * Sets a new pinch-out action and keeps the shared pinch flag in Workspace on while either pinch
 * gesture has an action other than 0. The result of updateGesturePreference decides whether the
 * value is saved.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class PinchOutGestureChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    PinchOutGestureChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int action = Integer.parseInt((String)newValue);
        boolean enabled;
        if(LauncherPreferences.getPinchInGesture(setting) != 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        // For example, pinch-out 0 with a stored pinch-in of 2 keeps the flag on; only both at 0
        // switch it off.
        if(action != 0 || enabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        Workspace.pinchGestureEnabled = enabled;
        return LauncherSetting.updateGesturePreference(setting, setting.pinchOutGesturePref, action);
    }
}
