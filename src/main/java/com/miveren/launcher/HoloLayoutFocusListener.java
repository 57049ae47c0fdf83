package com.miveren.launcher;

import android.view.View;

/**
 * Keeps the layout's hasFocusRing with its focus and refreshes its drawable state.
 */
final class HoloLayoutFocusListener implements View.OnFocusChangeListener {
    final HolographicLinearLayout layout;

    HoloLayoutFocusListener(HolographicLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        layout.hasFocusRing = hasFocus;
        // The refresh lets the layout's drawable state pick up the new flag at once.
        layout.refreshDrawableState();
    }
}
