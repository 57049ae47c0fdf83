/*
 * A tick on the notification service checkbox is taken back and the notification access dialog is
 * shown in its place. An untick stops the listening service and ignores any failure. In both cases
 * the click is reported as handled.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.accessibility.NotificationAccessibilityService;

final class NotificationAccessClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    NotificationAccessClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(this.setting.notificationServicePref.isChecked()) {
            this.setting.showNotificationAccessDialog(this.setting);
            this.setting.notificationServicePref.setChecked(false);
        } else {
            try {
                NotificationAccessibilityService.stopListening(this.setting);
            } catch (Exception e) {
                ;
            }
        }

        return true;
    }
}
