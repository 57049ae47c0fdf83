package com.miveren.launcher;

import android.view.ViewGroup;

/**
 * Layout parameters of a page in a paged view.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {
    /**
     * Sizes in pixels, or MATCH_PARENT or WRAP_CONTENT.
     */
    public PageLayoutParams(int width, int height) {
        super(width, height);
    }
}
