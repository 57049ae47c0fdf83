package com.miveren.launcher;

import android.content.DialogInterface;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * Resets preferences to their defaults and also switches off home-button-to-screen-off; the
 * settings screen then shows the defaults.
 */
final class ResetConfirmDialogListener implements DialogInterface.OnClickListener {
   final LauncherSetting setting;

    ResetConfirmDialogListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LauncherPreferences.resetToDefaults(this.setting);
        LauncherSetting.setHomeButtonTurnOffScreen(this.setting, this.setting, false);
        // The screen is built again, so that its rows show the stored defaults.
        this.setting.recreate();
    }
}
