package com.miveren.launcher;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an image a pressed and focused look: its drawable becomes a StateListDrawable holding a
 * tinted copy for those states, made once and again after invalidateStates.
 */
final class HoloHelper {
    private final int highlight;
    private Drawable source;
    private StateListDrawable states;

    HoloHelper(Context context) {
        highlight = context.getResources().getColor(android.R.color.holo_blue_light);
    }

    /**
     * Makes the image's drawable stateful, unless it is already (made by this helper or by another
     * view's helper for the same image); a null image is skipped.
     */
    void updateStates(ImageView v) {
        // An image already stateful is left as it is, so states are never nested.
        if (v == null || v.getDrawable() == null || v.getDrawable() instanceof StateListDrawable) {
            return;
        }
        source = v.getDrawable();
        // The copy is mutated so its color filter does not reach the source drawable sharing its
        // constant state.
        Drawable lit = source.getConstantState().newDrawable().mutate();
        lit.setColorFilter(highlight, PorterDuff.Mode.SRC_ATOP);
        states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, lit);
        states.addState(new int[] { android.R.attr.state_focused }, lit);
        // The empty state set comes last: StateListDrawable takes the first matching entry, and
        // this one matches every state.
        states.addState(new int[0], source);
        v.setImageDrawable(states);
    }

    /** The image gets its own drawable back, made stateful anew on the next update. */
    void invalidateStates(ImageView v) {
        // Only the drawable this helper set is replaced; any other drawable stays.
        if (v != null && states != null && v.getDrawable() == states) {
            states = null;
            v.setImageDrawable(source);
        }
    }
}
