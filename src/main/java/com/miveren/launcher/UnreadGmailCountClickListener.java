/*
 * A tick on the static unread-count checkbox for this key is undone, and
 * ChoseNotificationAppActivity is started with the value LauncherPreferences returns for
 * pref_more_unread_gmail_count_string and with that key. An untick is left alone.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class UnreadGmailCountClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    UnreadGmailCountClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(LauncherSetting.unreadGmailCountPreference.isChecked()) {
            // The box is unticked before the other screen starts.
            LauncherSetting.unreadGmailCountPreference.setChecked(false);
            ChoseNotificationAppActivity.start(this.setting, LauncherPreferences.getKeyedString(this.setting, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
        }

        return true;
    }
}
