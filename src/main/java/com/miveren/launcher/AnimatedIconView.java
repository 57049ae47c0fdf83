package com.miveren.launcher;

import android.content.Context;
import android.view.View;

/**
 * The icon drawn under the finger while an item is dragged.
 */
public class AnimatedIconView extends View {
    public AnimatedIconView(Context context) {
        super(context);
    }
}
