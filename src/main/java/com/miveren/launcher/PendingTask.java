package com.miveren.launcher;

/**
 * Work that the workspace holds back while a dragged item hovers, and runs once it has stayed
 * long enough (or at once when the item is dropped).
 */
interface PendingTask {
    /**
     * Takes no arguments, so each task keeps its own state in fields.
     */
    void execute();
}
