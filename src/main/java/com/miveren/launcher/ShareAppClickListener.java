package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.SystemHelper;

final class ShareAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    ShareAppClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Despite the class name, this click shares the app.
        SystemHelper.shareApp(settings);
        return true;
    }
}
