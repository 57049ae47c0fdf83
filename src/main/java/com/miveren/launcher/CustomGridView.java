/*
 * GridView that keeps the AppsGridPage it belongs to and gets its layout from configure.
 */
package com.miveren.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

final class CustomGridView extends GridView implements PageContainer {
   final AppsGridPage owner;

    public CustomGridView(AppsGridPage page, Context context) {
        super(context);
        this.owner = page;
    }

    /**
     * The column width is the larger of the two sizes, so 96 and 72 give 96; the horizontal and
     * vertical spacing are fixed at 15 and 50 pixels.
     */
    public final void configure(int medium, int small, int col) {
        super.setHorizontalSpacing(15);
        super.setVerticalSpacing(50);
        super.setGravity(Gravity.CENTER);
        super.setColumnWidth(Math.max(medium, small));
        super.setNumColumns(col);
    }
}
