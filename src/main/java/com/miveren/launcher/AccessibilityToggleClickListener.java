/*
 * Reacts to a click on the notification-accessibility checkbox of the LauncherSetting screen. A
 * tick is undone and the accessibility dialog is shown in its place, while an untick stops the
 * listening service.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.accessibility.NotificationAccessibilityService;

final class AccessibilityToggleClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    AccessibilityToggleClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The platform toggles the checkbox before this listener runs, so true here means the user
        // has just ticked it.
        if(setting.notificationAccessibilityPref.isChecked()) {
            setting.showAccessibilityDialog(setting, setting.notificationAccessibilityPref);
            setting.notificationAccessibilityPref.setChecked(false);
        } else {
            try {
                NotificationAccessibilityService.stopListening(setting);
            } catch (Exception e) {
                // A failure to stop is swallowed, and the click is still reported as handled.
                ;
            }
        }

        return true;
    }
}
