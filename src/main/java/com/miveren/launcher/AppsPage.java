package com.miveren.launcher;

import android.widget.FrameLayout;

/**
 * A page of the app drawer. It fills its AppsCustomizePagedView and lays its apps out in cells
 * sized from the page and the drawer grid (columns by rows).
 */
public abstract class AppsPage extends FrameLayout {
    protected final AppsCustomizePagedView pagedView;
    private int cellWidth;
    private int cellHeight;

    public AppsPage(Launcher launcher, AppsCustomizePagedView pagedView) {
        super(launcher);
        this.pagedView = pagedView;
    }

    /**
     * Cell sizes stay 0 until this is called.
     */
    public void setPageSize(int width, int height) {
        DeviceProfile profile = LauncherState.getInstance().getLayoutInfo();
        // Math.max guards against 0 columns or rows. For example, 1080 px over 4 columns gives
        // 270, and any remainder is dropped.
        cellWidth = width / Math.max(1, profile.columns);
        cellHeight = height / Math.max(1, profile.rows);
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /** Drops the page's app views. */
    public abstract void releaseViews();

    /** 0 for a grid, 1 for a list. */
    public abstract int getViewType();

    /** The page is leaving the drawer. */
    public abstract void onStop();

    /** Builds the page's views from the drawer's apps and the folders. */
    public abstract void refreshApps();

    public abstract void setSelectedPosition(int position);
}
