/*
 * Single-page app drawer page that shows drawer folders and apps in one CustomGridView sized from
 * the device profile. The constructor clears the page, reads padding, cell height and column count
 * from DeviceProfile, and adds the grid as its only child. populateApps then rebuilds the content:
 * it sorts a copy of the model's extra items by install time when the sort style asks for it,
 * sorts drawer folders by title, and sets a fresh adapter with the folders first. clearPages and
 * populateApps switch the hardware layer or drawing cache off and on in matching pairs, so each
 * populate starts with caching off and ends with it on.
 */
package com.miveren.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class AppsGridPage extends AppsPageBase {
    private Launcher launcher;
    private LayoutInflater inflater;
    private DeviceProfile config;
    private CustomGridView grid;

    public AppsGridPage(final Launcher launcher,
                               final AppsCustomizePagedView customizePagedView) {
        super(launcher, customizePagedView);

        this.launcher = launcher;
        this.inflater = this.launcher.getLayoutInflater();

        // Any existing children are removed so that the grid added at the end is the page's only
        // child.
        this.removeAllViews();
        DebugLog.checkVerboseFlag();
        // The device profile is read once here, so the grid keeps these sizes for the life of this
        // page.
        this.config = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        final int cellPaddingX = config.cellPadding;
        final int cellHeight = config.cellHeight;

        grid = new CustomGridView(this, this.launcher);
        final int cellXCount = config.columns;
        final int cellYCount = config.rows;

        setupGrid();

        setupListeners();
        grid.configure(cellPaddingX, cellHeight, cellXCount);

        addView(grid);
    }

    @Override
    public final void setPageSize(final int width, final int height) {
        super.setPageSize(width, width);
    }

    /** Clears all the pages. */
    @Override
    public final void clearPages() {
        // With hardware acceleration the grid's layer is dropped; without it the child cache flag
        // is switched off instead. Each branch undoes the one populateApps turns on.
        if (grid.isHardwareAccelerated()) {
            grid.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }

        // removeAllViewsInLayout removes the children without requesting a new layout pass.
        grid.removeAllViewsInLayout();
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final int getPageCount() {
        // All items share one grid, so the page count is fixed at one.
        return 1;
    }

    /** Clears all the key listeners for the individual widgets on the this page. */
    @Override
    public final void clearKeyListeners() {
        final PageContainer page = this.getPageView();
        final int appCount = page.getChildCount();
        for (int i = 0; i < appCount; ++i) {
            page.getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public final void populateApps() {
        if (grid != null) {
            clearPages();

            // The items are copied, so the sort below never reorders the model's own list.
            final ArrayList<Object> infos = new ArrayList<Object>(model.extraItems);
            // The apps follow the sort style: 1 newest install first, 2 oldest first, else the model's
            // order, by label.
            final int sortStyle = LauncherPreferences.getAppsSortStyle(launcher);
            if (sortStyle == 1 || sortStyle == 2) {
                Collections.sort(infos, new Comparator<Object>() {
                    public int compare(Object a, Object b) {
                        // Every extra item must be a ShortcutInfo, or the cast throws. Example:
                        // install times 100 and 200 give -1. Style 2 keeps -1 and puts 100 first;
                        // style 1 negates it to 1 and puts 200 first.
                        int older = Long.compare(((ShortcutInfo) a).installTime, ((ShortcutInfo) b).installTime);
                        return sortStyle == 2 ? older : -older;
                    }
                });
            }
            // The drawer's folders, in a new list so they can be sorted.
            final ArrayList<FolderInfo> folders = LauncherModel.getDrawerFolders(launcher);

            // Folders are ordered by their trimmed titles with a locale-aware Collator.
            Collections.sort(folders, new FolderTitleComparator(this));

            final ArrayList<Object> list = new ArrayList<Object>();

            // Sorted folders always come before the extra items.
            list.addAll(folders);
            list.addAll(infos);

            // A new adapter is built and set on every populate, replacing the previous one.
            final AppsAdapter adapter = new AppsAdapter(list, launcher, model, grid);
            grid.setAdapter(adapter);

            // The layer or cache that clearPages switched off is switched back on once the new
            // content is set.
            if (grid.isHardwareAccelerated()) {
                grid.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setChildrenDrawnWithCacheEnabled(true);
                setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    public final GridView getGrid() {
        return grid;
    }

    @Override
    protected final void setChildrenDrawingCacheEnabled(final boolean enabled) {
        // Only the grid's current child views are affected; items created later by the adapter
        // keep their own cache setting.
        final int childCount = grid.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = grid.getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            if (enabled) {
                view.buildDrawingCache(true);
            }
        }
    }


    /**
     * 选中某页
     */
    @Override
    public final void selectPage(int pageIndex) {
        // With a single page, the index is used as an item position in the grid.
        this.grid.setSelection(pageIndex);
    }
}
