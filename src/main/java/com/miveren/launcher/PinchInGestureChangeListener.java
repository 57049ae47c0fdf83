/*
 * Sets a new pinch-in action and keeps the shared pinch flag in Workspace on while either pinch
 * gesture has an action other than 0. The result of updateGesturePreference decides whether the
 * value is saved.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class PinchInGestureChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    PinchInGestureChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int action = Integer.parseInt((String)newValue);
        boolean enabled;
        if(LauncherPreferences.getPinchOutGesture(setting) != 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        // The stored pinch-out value is read because the flag is shared: pinch-in 0 with pinch-out
        // 3 leaves the flag on, and only both at 0 turn it off.
        if(action != 0 || enabled) {
            enabled = true;
        } else {
            enabled = false;
        }

        Workspace.pinchGestureEnabled = enabled;
        return LauncherSetting.updateGesturePreference(setting, setting.pinchInGesturePref, action);
    }
}
