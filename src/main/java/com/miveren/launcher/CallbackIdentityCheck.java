package com.miveren.launcher;

/**
 * Task used for checking to see if the provided callback is still the current one.
 */

final class CallbackIdentityCheck implements Runnable {
    final AppListLoader loader;
    private final AppListCallback callback;


    CallbackIdentityCheck(final AppListLoader loader, final AppListCallback callback) {
        super();
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppListCallback callbackRef = null;
        if (loader.callbackHolder.callbackRef != null) {
            callbackRef = loader.callbackHolder.callbackRef.get();
        }

        // Matches the delivery task's check but does nothing with a match.
        if (this.callback == callbackRef && callbackRef != null) {
            final AppListCallback current = this.callback;
        }
    }
}
