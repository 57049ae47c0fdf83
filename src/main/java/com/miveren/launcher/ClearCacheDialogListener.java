/*
 * Dialog button handler that passes the clearing of the cache to LauncherSetting.clearCache, with
 * the settings screen it was built for; it does not check which button was pressed.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

final class ClearCacheDialogListener implements DialogInterface.OnClickListener {
   final LauncherSetting setting;

    ClearCacheDialogListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LauncherSetting.clearCache(setting);
    }
}
