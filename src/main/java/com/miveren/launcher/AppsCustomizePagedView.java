package com.miveren.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app drawer's pages.
 */
public class AppsCustomizePagedView extends PagedView {
    static boolean sLegacyMode;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPagedView();
    }
    // TEMP-DRAWER
    public void updateAppIcon(android.content.ComponentName c, android.graphics.Bitmap b, String t) { }
}
