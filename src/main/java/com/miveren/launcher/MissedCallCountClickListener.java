/*
 * A tick on the static missed-call-count checkbox is undone, and ChoseNotificationAppActivity is
 * started with the value LauncherPreferences returns for pref_more_missed_call_count_string and
 * with that key. An untick is left as it is.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

final class MissedCallCountClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    MissedCallCountClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(LauncherSetting.missedCallCountPreference.isChecked()) {
            // The box is unticked before the other screen starts.
            LauncherSetting.missedCallCountPreference.setChecked(false);
            ChoseNotificationAppActivity.start(setting, LauncherPreferences.getKeyedString(setting, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
        }

        return true;
    }
}
