package com.miveren.launcher;

/**
 * Frees a removed widget's id off the main thread.
 */
final class WidgetIdDeleter extends Thread {
    private final WidgetHost host;
    private final LauncherAppWidgetInfo item;

    WidgetIdDeleter(String name, WidgetHost host, LauncherAppWidgetInfo item) {
        super(name);
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        host.deleteAppWidgetId(item.appWidgetId);
    }
}
