package com.miveren.launcher;

/**
 * Gives the device profile for the settings as they are now.
 */
public final class DynamicGrid {
    public DeviceProfile getDeviceProfile() {
        // A new profile on each call, so changed settings and orientation are read afresh.
        return new DeviceProfile(LauncherApplication.getContext());
    }
}
