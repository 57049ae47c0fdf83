package com.miveren.launcher;

/**
 * Carries a dragged item between the launcher's views.
 */
public class DragController {
    final Launcher launcher;

    public DragController(Launcher launcher) {
        this.launcher = launcher;
    }
}
