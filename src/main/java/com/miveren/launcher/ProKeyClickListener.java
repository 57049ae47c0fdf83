/*
 * Opens the store page of the package named in the code through SystemHelper.openPlayStore when
 * the preference is clicked, and always reports the click as handled.
 */
package com.miveren.launcher;

import android.content.Context;
import android.preference.Preference;

import com.miveren.launcher.util.SystemHelper;

final class ProKeyClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    ProKeyClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SystemHelper.openPlayStore((Context) setting, "com.miveren.launcher.prokey1");
        return true;
    }
}
