/*
 * A LinearLayout that applies HoloHelper holographic states to one child ImageView, found by the
 * id in its styled attributes, and passes its own drawable state to that image's
 * StateListDrawable; like HolographicImageView it can add the stateHotwordOn state.
 */
package com.miveren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HolographicLinearLayout extends LinearLayout {
    boolean hasFocusRing;
    boolean isHovered;
    private final HoloHelper holoHelper;
    private int imageId;
    private ImageView previewView;
    private boolean hotwordOn;

    public HolographicLinearLayout(Context context) {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.holographicView, defStyle, 0);
        // The id of the child ImageView, or NO_ID when the attribute is absent.
        imageId = a.getResourceId(0, NO_ID);
        hotwordOn = a.getBoolean(1, false);
        a.recycle();
        // Without this a LinearLayout with no background skips onDraw, where the child image is
        // looked up and its states refreshed.
        setWillNotDraw(false);
        holoHelper = new HoloHelper(context);
        setOnTouchListener(new HoloLayoutTouchListener(this));
        setOnFocusChangeListener(new HoloLayoutFocusListener(this));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Until the first draw finds the image, state changes are not forwarded.
        if (previewView != null) {
            holoHelper.updateStates(previewView);
            Drawable d = previewView.getDrawable();
            if (d instanceof StateListDrawable) {
                StateListDrawable stateful = (StateListDrawable) d;
                stateful.setState(getDrawableState());
                stateful.invalidateSelf();
            }
        }
    }

    /**
     * Clears the helper's states for the image and redraws, so onDraw recomputes them.
     */
    final void resetHolo() {
        holoHelper.invalidateStates(previewView);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewView == null) {
            // The lookup stops once it succeeds; while it finds nothing it is repeated on every
            // draw.
            previewView = (ImageView) findViewById(imageId);
        }
        holoHelper.updateStates(previewView);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves room for the hotword state merged below; mergeDrawableStates needs that spare
        // slot.
        int[] ret = super.onCreateDrawableState(extraSpace + 1);
        if (hotwordOn) {
            mergeDrawableStates(ret, new int[] { R.attr.stateHotwordOn });
        }
        return ret;
    }
}
