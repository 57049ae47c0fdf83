/*
 * A tick on the static unread SMS count checkbox is undone, and ChoseNotificationAppActivity is
 * started with the value LauncherPreferences returns for pref_more_unread_sms_count_string and
 * with that key. An untick is left alone.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class UnreadSmsCountClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    UnreadSmsCountClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(LauncherSetting.unreadSmsCountPreference.isChecked()) {
            // The box is unticked before the other screen starts.
            LauncherSetting.unreadSmsCountPreference.setChecked(false);
            ChoseNotificationAppActivity.start(setting, LauncherPreferences.getKeyedString(setting, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
        }

        return true;
    }
}
