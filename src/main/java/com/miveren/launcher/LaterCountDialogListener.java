/*
 * Button handler that writes 8 under key_later_counts in the default shared preferences of the
 * host activity. commit writes synchronously, so the value is stored before onClick returns.
 */
package com.miveren.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class LaterCountDialogListener implements DialogInterface.OnClickListener {
   final LauncherSetting setting;
    private final Activity activity;

    LaterCountDialogListener(LauncherSetting launcherSetting, Activity hostActivity) {
        this.setting = launcherSetting;
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("key_later_counts", 8).commit();
    }
}
