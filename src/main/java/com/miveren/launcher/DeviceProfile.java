/*
 * Reads dimension resources and launcher preferences once, in the constructor, into final fields.
 * A profile therefore keeps the settings as they were when it was built. Hotseat padding, cell
 * padding and cell height all derive from the edge margin.
 */
package com.miveren.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * Sizes of the home screen's parts for this device and the current settings.
 */
public class DeviceProfile {
    public final int iconSizePx;
    public final float iconScale;
    public final int edgeMarginPx;
    public final int hotseatBarHeightPx;
    public final int hotseatTopPaddingPx;
    public final int numHotseatIcons;
    public final int folderIconSizePx;
    public final int folderBackgroundOffset;
    public final int cellPadding;
    public final int cellHeight;
    /** The app drawer's grid, for the screen's orientation. */
    public final int columns;
    public final int rows;

    public DeviceProfile(Context context) {
        Resources res = context.getResources();
        iconSizePx = res.getDimensionPixelSize(R.dimen.app_icon_size);
        iconScale = LauncherPreferences.getIconScale(context);
        edgeMarginPx = res.getDimensionPixelSize(R.dimen.edge_margin);
        hotseatBarHeightPx = res.getDimensionPixelSize(R.dimen.hotseat_bar_height);
        hotseatTopPaddingPx = edgeMarginPx;
        numHotseatIcons = LauncherPreferences.getDockIconCount(context);
        // The cast truncates: a 48 px icon at scale 1.1 gives 52.8, which becomes 52.
        folderIconSizePx = (int) (iconSizePx * iconScale);
        folderBackgroundOffset = 0;
        cellPadding = edgeMarginPx;
        // With a 48 px icon and an 8 px margin: 48 + 4 × 8 = 80 px.
        cellHeight = iconSizePx + 4 * edgeMarginPx;
        // Any orientation other than landscape, undefined included, takes the portrait grid sizes.
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        columns = landscape ? LauncherPreferences.getDrawerLandscapeGridColumnSize(context)
                : LauncherPreferences.getDrawerGridColumnSize(context);
        rows = landscape ? LauncherPreferences.getDrawerLandscapeGridRowSize(context)
                : LauncherPreferences.getDrawerGridRowSize(context);
    }

    /** The drawer list's rows hold as many apps as the drawer grid has columns. */
    public ListController getListController() {
        return new ListController(columns);
    }
}
