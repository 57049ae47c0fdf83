package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.util.DebugLog;

/**
 * On click, writes a debug log entry, calls LauncherSetting.clearDefaultLauncher and then
 * requestDefaultLauncher, and returns true to mark the click handled.
 */
final class SetDefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    SetDefaultLauncherClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The log entry is written first, so the click is recorded even if a later call throws.
        DebugLog.logToFile("default_launcher", "default_launcher1");
        // The launcher's own default is cleared before the system request is made.
        LauncherSetting.clearDefaultLauncher(settings);
        LauncherSetting.requestDefaultLauncher(settings);
        return true;
    }
}
