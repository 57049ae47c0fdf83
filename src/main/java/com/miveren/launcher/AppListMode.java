package com.miveren.launcher;

/**
 * What the app drawer lists.
 */
public enum AppListMode {
    /**
     * The drawer's only mode.
     */
    Applications
}
