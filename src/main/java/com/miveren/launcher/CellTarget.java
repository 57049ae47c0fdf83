package com.miveren.launcher;

import android.view.View;

/**
 * The icon a touch went down on.
 */
final class CellTarget {
    /**
     * The icon's view. The class holds no other state.
     */
    View view;
}
