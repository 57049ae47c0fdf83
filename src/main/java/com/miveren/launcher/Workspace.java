package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop: pages of CellLayouts holding the home screen's icons.
 */
public class Workspace extends PagedView {
    static Launcher launcher;

    static String upGestureApp;
    static String downGestureApp;
    static String upGestureExtra;
    static String downGestureExtra;
    static int pendingGestureType;
    static boolean extraGestureEnabled;
    static boolean pinchGestureEnabled;
    static boolean swipeGestureEnabled;
    static boolean hideWithGone;

    boolean doubleTapEnabled;
    /** A settings change came while the pages moved; it is applied when they stop. */
    boolean updatePending;
    /** The cell where an added item goes. */
    int[] targetCell = new int[2];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPagedView();
    }

    /** Joins the launcher and starts loading the items. */
    void setup(Launcher l) {
        launcher = l;
        setOnClickListener(new WorkspaceClickListener(this));
        post(new LoaderRunnable(this));
    }

    /** Rebuilds the desktop as that many empty pages of the desktop grid. */
    void setPageCount(int pages) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            CellLayout cl = new CellLayout(launcher);
            cl.screenId = i;
            addView(cl, new PageLayoutParams(-1, -1));
        }
        applyGrid();
        if (currentPage >= pages) {
            setCurrentPage(pages - 1);
        }
    }

    /** The grid size from the settings, on every page. */
    void applyGrid() {
        int columns = LauncherPreferences.getDesktopGridColumnSize(getContext());
        int rows = LauncherPreferences.getDesktopGridRowSize(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setGridSize(columns, rows);
        }
    }

    CellLayout getCellLayout(int page) {
        return (CellLayout) getPageAt(page);
    }

    /** Applies the settings now, or once the pages stop moving. */
    void scheduleUpdate() {
        if (touchState != TOUCH_STATE_REST) {
            updatePending = true;
        } else {
            post(new LauncherUpdateRunnable(this));
        }
    }

    void applyUpdate() {
        updatePending = false;
        launcher.updateWorkspace();
    }

    /** Apps were installed, changed or removed: the items are loaded again. */
    void onPackagesChanged() {
        post(new RefreshRunnable(this));
    }

    @Override
    protected void onPageEndMoving() {
        super.onPageEndMoving();
        if (updatePending) {
            post(new ReapplyRunnable(this));
        }
    }

    /** A tap on the desktop's empty space closes an open folder. */
    void handleClick() {
        collapseFolder(true, -1, true);
    }

    /** Closes the folders open over the home screen. */
    public void collapseFolder(boolean animate, int delay, boolean notify) {
        DragLayer dragLayer = launcher.getDragLayer();
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View v = dragLayer.getChildAt(i);
            if (v instanceof Folder) {
                ((Folder) v).info.opened = false;
                dragLayer.removeView(v);
            }
        }
    }

    /** The installed widgets; the one picked is added to the current page. */
    public void showWidgetList() {
        new WidgetListClickListener(this).show();
    }

    CellLayout getCurrentDropLayout() {
        return getCellLayout(currentPage);
    }

    CellLayout getParentCellLayout(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof CellLayout)) {
            p = p.getParent();
        }
        return (CellLayout) p;
    }

    /** The desktop and dock icons that launch the intent's component. */
    List<View> getViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        ComponentName cn = intent == null ? null : intent.getComponent();
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            layouts.add(getCellLayout(i));
        }
        Hotseat hotseat = launcher.getHotseat();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            layouts.add(hotseat.getCellLayoutAt(i));
        }
        for (CellLayout layout : layouts) {
            ShortcutsContainer sc = layout.getShortcutsContainer();
            for (int j = 0; j < sc.getChildCount(); j++) {
                Object tag = sc.getChildAt(j).getTag();
                if (cn != null && tag instanceof AppInfo && ((AppInfo) tag).intent != null
                        && cn.equals(((AppInfo) tag).intent.getComponent())) {
                    views.add(sc.getChildAt(j));
                }
            }
        }
        return views;
    }
}
