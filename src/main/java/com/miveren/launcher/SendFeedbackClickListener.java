/*
 * On click, composes a feedback email through SystemHelper.sendEmail to a fixed address. It passes
 * the feedback title formatted with the app's version name and the text from
 * SystemInfo.buildSystemInfo as the remaining arguments.
 */
package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.SystemHelper;
import com.miveren.launcher.util.SystemInfo;

final class SendFeedbackClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    SendFeedbackClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        SystemHelper.sendEmail(settings, "feedback@example.com",
                settings.getString(R.string.email_feedback_title, SystemHelper.getVersionName(settings))
                , SystemInfo.buildSystemInfo(settings));
        return true;
    }
}
