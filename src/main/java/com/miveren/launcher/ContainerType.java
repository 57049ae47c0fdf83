package com.miveren.launcher;

/**
 * Where an edited item lives: on the home screen or in the app drawer.
 */
public enum ContainerType {
    /**
     * Only these two containers exist for edited items.
     */
    WORKSPACE, APPS_CUSTOMIZE
}
