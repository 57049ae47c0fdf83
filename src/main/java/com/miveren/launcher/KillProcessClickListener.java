/*
 * Ends the app's own process when its preference is clicked, by killing the process id that myPid
 * returns.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class KillProcessClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    KillProcessClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }
}
