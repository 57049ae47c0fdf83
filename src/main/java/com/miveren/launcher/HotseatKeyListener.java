package com.miveren.launcher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves the dock to the previous or next page with the left and right keys.
 */
final class HotseatKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key up is ignored, so each press moves one page.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The listener must be set on a Hotseat, or this cast throws.
        Hotseat hotseat = (Hotseat) v;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // No bounds check here; a step past the first or last page goes to snapToPage as
                // it is.
                hotseat.snapToPage(hotseat.getCurrentPage() - 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                hotseat.snapToPage(hotseat.getCurrentPage() + 1);
                return true;
            default:
                return false;
        }
    }
}
