package com.miveren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The app drawer: every launchable app but the hidden ones (pref_hide_apps, flattened component
 * names each followed by ";"), on one page: a grid when the drawer scrolls horizontally, a
 * sectioned list when it scrolls vertically (pref_drawer_slide_orientation).
 */
public class AppsCustomizePagedView extends PagedView implements AppListCallback {
    static boolean sLegacyMode;

    final Launcher host;
    /** The apps shown, in the model's order. */
    ArrayList<ShortcutInfo> apps = new ArrayList<ShortcutInfo>();
    /** The same apps, as the grid page lists them after its folders. */
    ArrayList<Object> extraItems = new ArrayList<Object>();
    private AppsPage page;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        host = (Launcher) context;
        initPagedView();
    }

    /** Loads the apps anew; they come back through onAppsLoaded. */
    void reloadPages() {
        LauncherState state = LauncherState.getInstance();
        // The holder now names this drawer, so only its load delivers. A later reload from another
        // drawer replaces this one.
        state.callbackRef = new WeakReference<AppListCallback>(this);
        new AppListLoader(state, host).start(this);
    }

    @Override
    public void onAppsLoaded(ArrayList loaded) {
        // The leading ";" lets every entry, the first included, match as ";name;". For example,
        // "a/.A;b/.B;" becomes ";a/.A;b/.B;", so "a/.A" matches but a name that merely ends in it
        // does not.
        String hidden = ";" + LauncherPreferences.getHiddenApps(host);
        apps.clear();
        for (Object item : loaded) {
            ShortcutInfo info = (ShortcutInfo) item;
            if (!hidden.contains(";" + info.componentName.flattenToString() + ";")) {
                // The icon cache has the icons and names changed in the icon editor.
                info.iconBitmap = host.getIconCache().getIcon(info.getIntent());
                info.title = host.getIconCache().getTitle(info.componentName);
                apps.add(info);
            }
        }
        // This is a fresh list, so changes to apps do not reach it.
        extraItems = new ArrayList<Object>(apps);
        showPage();
    }

    /** Puts a new page for the drawer's orientation in place of the old one, and fills it. */
    void showPage() {
        // The old page is stopped and its views released before it is removed.
        if (page != null) {
            page.onStop();
            page.releaseViews();
        }
        removeAllViews();
        page = LauncherPreferences.isDrawerSlideVertical(host) ? new AppListPage(host, this)
                : new AppsGridPage(host, this);
        addView(page);
        // The size may still be 0 before the first layout; onSizeChanged sets it again.
        page.setPageSize(getWidth(), getHeight());
        page.refreshApps();
    }

    AppsPage getPage() {
        return page;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (page != null) {
            page.setPageSize(w, h);
            // The refresh is posted so it runs after the current layout pass.
            post(new Runnable() {
                public void run() {
                    page.refreshApps();
                }
            });
        }
    }

    /** An app's icon and title as edited. */
    public void updateAppIcon(ComponentName component, Bitmap icon, String title) {
        for (ShortcutInfo info : apps) {
            // Every entry with this component is updated, and a null icon or title leaves that
            // part unchanged.
            if (info.componentName.equals(component)) {
                if (icon != null) {
                    info.iconBitmap = icon;
                }
                if (title != null) {
                    info.title = title;
                }
            }
        }
    }
}
