/*
 * An ImageView that keeps a HoloHelper's holographic states in step with its own, refreshing them
 * on each drawable state change and each draw, and that adds the stateHotwordOn state when its
 * styled attribute at index 1 is true.
 */
package com.miveren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {
    boolean isPressed;
    boolean isFocused;
    private final HoloHelper holoHelper;
    private boolean hotwordOn;

    public HolographicImageView(Context context) {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holoHelper = new HoloHelper(context);
        // Index 1 of holographicView is read as the hotword flag, default false; the TypedArray is
        // recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.holographicView, defStyle, 0);
        hotwordOn = a.getBoolean(1, false);
        a.recycle();
        setOnTouchListener(new HoloTouchListener(this));
        setOnFocusChangeListener(new HoloFocusListener(this));
    }

    final void resetHolo() {
        holoHelper.invalidateStates(this);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        holoHelper.updateStates(this);
        Drawable d = getDrawable();
        // A StateListDrawable is given the view's current state and redrawn, so its selected item
        // follows the view's state.
        if (d instanceof StateListDrawable) {
            StateListDrawable stateful = (StateListDrawable) d;
            stateful.setState(getDrawableState());
            stateful.invalidateSelf();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        holoHelper.updateStates(this);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates needs room for the hotword state
        // and fails on an array without it.
        int[] ret = super.onCreateDrawableState(extraSpace + 1);
        if (hotwordOn) {
            mergeDrawableStates(ret, new int[] { R.attr.stateHotwordOn });
        }
        return ret;
    }
}
