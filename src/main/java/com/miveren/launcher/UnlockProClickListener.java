package com.miveren.launcher;

import android.view.View;

import com.miveren.launcher.util.SystemHelper;

/**
 * View click handler that opens the Play Store entry for a fixed package name through
 * SystemHelper.openPlayStore, using its settings as the context.
 */
final class UnlockProClickListener implements View.OnClickListener {
    final LauncherSetting settings;

    UnlockProClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        SystemHelper.openPlayStore(settings, "com.miveren.launcher.prokey1");
    }
}
