package com.miveren.launcher;

import android.view.View;

/**
 * Keeps the image's isFocused with its focus and refreshes its drawable state.
 */
final class HoloFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView view;

    HoloFocusListener(HolographicImageView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.isFocused = hasFocus;
        // The refresh lets the view's drawable state pick up the new flag at once.
        view.refreshDrawableState();
    }
}
