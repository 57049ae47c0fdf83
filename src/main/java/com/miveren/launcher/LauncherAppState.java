package com.miveren.launcher;

/**
 * The launcher's shared state: the grid of the device.
 */
public final class LauncherAppState {
    /**
     * Created once when the class loads, so every caller shares this one grid.
     */
    private static final LauncherAppState instance = new LauncherAppState();
    private final DynamicGrid grid = new DynamicGrid();

    public static LauncherAppState getInstance() {
        return instance;
    }

    public DynamicGrid getDynamicGrid() {
        return grid;
    }
}
