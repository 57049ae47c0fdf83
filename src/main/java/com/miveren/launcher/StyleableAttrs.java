package com.miveren.launcher;

/**
 * Attribute sets for obtainStyledAttributes, each in the order of its attributes' ids.
 */
final class StyleableAttrs {
    /** The holographic views': 0 the child image's id, 1 the hotword flag. */
    static final int[] holographicView = { R.attr.sourceImageViewId, R.attr.stateHotwordOn };
}
