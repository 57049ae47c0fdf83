package com.miveren.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A widget on the home screen, tagged with its LauncherAppWidgetInfo. A long press anywhere on it, even over
 * the widget's own buttons, performs the view's long click.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private boolean longPressed;
    private final Runnable longPress = new Runnable() {
        public void run() {
            // Skipped once the view is detached, and once this touch has already had its long
            // click.
            if (getParent() != null && !longPressed) {
                longPressed = performLongClick();
            }
        }
    };

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            longPressed = false;
            // Fires after the system long-press timeout, unless the finger lifts or the touch is
            // cancelled first.
            postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(longPress);
            break;
        }
        // After the long press the rest of the touch is the launcher's, not the widget's.
        return longPressed;
    }
}
