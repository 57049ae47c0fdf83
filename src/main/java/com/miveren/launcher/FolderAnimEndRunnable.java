package com.miveren.launcher;

/**
 * Runs when a folder icon's animation ends, then the caller's own runnable.
 */
final class FolderAnimEndRunnable implements Runnable {
    private final FolderIcon icon;
    private final Runnable next;

    FolderAnimEndRunnable(FolderIcon icon, Runnable next) {
        this.icon = icon;
        this.next = next;
    }

    @Override
    public void run() {
        // The flag is cleared before the caller's runnable, so that runnable already sees the icon
        // idle.
        icon.isAnimating = false;
        if (next != null) {
            next.run();
        }
    }
}
