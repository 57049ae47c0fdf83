package com.android.pageeffects;

import com.miveren.launcher.PagedView;

/**
 * Applies a scroll effect to the pages of a PagedView.
 */
public interface PageTransformer {
    /**
     * Implementations transform every page of the view for the given screen centre (the scroll
     * position of the middle of the view), not just one page.
     */
    void transformPage(PagedView view, int screenCenter);
}
