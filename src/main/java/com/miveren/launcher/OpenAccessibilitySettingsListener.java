/*
 * Button handler that opens the system accessibility settings for a result, so the settings
 * activity gets request code 2001 back in onActivityResult when the user returns.
 */
package com.miveren.launcher;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenAccessibilitySettingsListener implements DialogInterface.OnClickListener {
   final LauncherSetting setting;

    OpenAccessibilitySettingsListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        setting.startActivityForResult(intent, 2001);
    }
}
