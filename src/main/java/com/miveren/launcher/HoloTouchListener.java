package com.miveren.launcher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the image's isPressed with the finger and refreshes its drawable state; the touch goes on
 * to the view.
 */
final class HoloTouchListener implements View.OnTouchListener {
    final HolographicImageView view;

    HoloTouchListener(HolographicImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Only down, up and cancel change the flag; moves keep it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.isPressed = action == MotionEvent.ACTION_DOWN;
            view.refreshDrawableState();
        }
        // False leaves the touch to the view's own handling, clicks included.
        return false;
    }
}
