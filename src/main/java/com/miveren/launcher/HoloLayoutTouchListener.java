package com.miveren.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the layout's isHovered with the finger and refreshes its drawable state; the touch goes on
 * to the view.
 */
final class HoloLayoutTouchListener implements View.OnTouchListener {
    final HolographicLinearLayout layout;

    HoloLayoutTouchListener(HolographicLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Only down, up and cancel change the flag; moves keep it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            layout.isHovered = action == MotionEvent.ACTION_DOWN;
            layout.refreshDrawableState();
        }
        // False leaves the touch to the view's own handling, clicks included.
        return false;
    }
}
