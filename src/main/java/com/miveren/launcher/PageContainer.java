package com.miveren.launcher;

import android.view.View;

/**
 * The view that holds a drawer page's app views.
 */
interface PageContainer {
    /**
     * Used with getChildAt to walk a page's app views.
     */
    int getChildCount();

    View getChildAt(int index);
}
