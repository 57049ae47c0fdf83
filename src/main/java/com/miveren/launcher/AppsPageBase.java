package com.miveren.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * A drawer page that shows its items in one grid; AppsPage's jobs go to the grid's own names.
 */
public abstract class AppsPageBase extends AppsPage {
    /** The drawer, whose apps (extraItems) follow the folders in the grid. */
    protected final AppsCustomizePagedView model;

    public AppsPageBase(Launcher launcher, AppsCustomizePagedView pagedView) {
        super(launcher, pagedView);
        this.model = pagedView;
    }

    public abstract GridView getGrid();

    public abstract void clearPages();

    public abstract int getPageCount();

    public abstract void clearKeyListeners();

    public abstract void populateApps();

    public abstract void selectPage(int pageIndex);

    public PageContainer getPageView() {
        // The grid must be a PageContainer, or this throws ClassCastException.
        return (PageContainer) getGrid();
    }

    /** The grid fills the page. */
    void setupGrid() {
        getGrid().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A tap on an app in the grid starts it (folders take their own taps); a long press picks it
     * up for the home screen, or opens its edit dialog while the desktop is locked.
     */
    void setupListeners() {
        getGrid().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on items other than apps are ignored here.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ShortcutInfo) {
                    IntentStarter.start(getContext(), ((ShortcutInfo) item).getIntent());
                }
            }
        });
        getGrid().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // When onLongClick returns false, which the doc ties to a locked desktop, the edit
                // dialog opens instead.
                if (item instanceof ShortcutInfo && !((Launcher) getContext()).onLongClick(view)) {
                    ((Launcher) getContext()).createEditDialog(view, ContainerType.APPS_CUSTOMIZE).showEditDialog((ShortcutInfo) item);
                }
                // Only long presses on apps are consumed; any other long press is left unhandled.
                return item instanceof ShortcutInfo;
            }
        });
    }

    @Override
    public void releaseViews() {
        clearPages();
    }

    @Override
    public int getViewType() {
        // 0 means a grid.
        return 0;
    }

    @Override
    public void onStop() {
        clearKeyListeners();
    }

    @Override
    public void refreshApps() {
        populateApps();
    }

    @Override
    public void setSelectedPosition(int position) {
        // On this page the position is a page index.
        selectPage(position);
    }
}
