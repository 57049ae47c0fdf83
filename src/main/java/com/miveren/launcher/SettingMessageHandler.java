package com.miveren.launcher;

import android.os.Handler;
import android.os.Message;

import com.miveren.launcher.f.ThemeEntry;

/**
 * Handles messages for the settings screen. Code 0 carries a ThemeEntry whose package is applied
 * on a new PackageApplyThread, unless the package is the launcher's own or "native". Code 1 sets a
 * fixed theme package as the default through the application context, and any other code is
 * ignored.
 */
final class SettingMessageHandler extends Handler {

    final LauncherSetting settings;

    SettingMessageHandler(final LauncherSetting settings) {
        // The no-argument Handler constructor binds to the current thread's Looper, so this must
        // be created on a thread that has one.
        super();
        this.settings = settings;
    }

    @Override
    public final void handleMessage(final Message msg) {

        switch (msg.what) {
            case 0: {
                // obj must be a ThemeEntry with a non-null package name, or this line throws.
                final String packageName = ((ThemeEntry) msg.obj).getPackageName();
                if (!(packageName.equals("com.miveren.launcher")
                        || packageName.equals("native"))) {
                    // A new thread is started for each such message; nothing limits how many run
                    // at once.
                    new PackageApplyThread(this, packageName).start();
                }
                break;
            }

            case 1:
                LauncherSetting.setDefaultTheme(LauncherApplication.getContext(),
                        "com.gau.go.launcherex.theme");
                break;

            default:
                break;
        }
    }
}
