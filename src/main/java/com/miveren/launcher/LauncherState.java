package com.miveren.launcher;

import java.lang.ref.WeakReference;

/**
 * What the app drawer keeps across launcher instances: the drawer that takes loaded apps, and
 * whether the apps changed (installed, removed, hidden or re-sorted) since it was filled.
 */
public final class LauncherState {
    /**
     * The single shared state, so every launcher instance sees the same drawer and flag.
     */
    private static final LauncherState instance = new LauncherState();

    /**
     * Held weakly so this singleton does not keep a finished drawer alive.
     */
    WeakReference<AppListCallback> callbackRef;
    boolean dirty = true;

    public static LauncherState getInstance() {
        return instance;
    }

    public boolean isDirty() {
        return dirty;
    }

    public DeviceProfile getLayoutInfo() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }
}
