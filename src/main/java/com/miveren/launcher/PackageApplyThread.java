/*
 * Thread that calls applyThemePackage on the handler's settings for a single package name.
 * SettingMessageHandler starts it so that the work runs off the handler's thread.
 */
package com.miveren.launcher;

final class PackageApplyThread extends Thread {
    final SettingMessageHandler handler;
    private final String packageName;

    PackageApplyThread(final SettingMessageHandler handler, final String packageName) {
        super();
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        handler.settings.applyThemePackage(packageName);
    }
}
