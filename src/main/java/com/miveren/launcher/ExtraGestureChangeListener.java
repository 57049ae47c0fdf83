/*
 * Applies a new action for the extra gesture. Any action other than 0 turns the gesture on in
 * Workspace and 0 turns it off; the result of updateGesturePreference decides whether the value is
 * kept.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ExtraGestureChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    ExtraGestureChangeListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int action = Integer.parseInt((String)newValue);
        if(action != 0) {
            Workspace.extraGestureEnabled = true;
        } else {
            Workspace.extraGestureEnabled = false;
        }

        return LauncherSetting.updateGesturePreference(this.setting, this.setting.extraGesturePref, action);
    }
}
