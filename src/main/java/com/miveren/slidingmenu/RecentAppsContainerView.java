/*
 * Shows recent apps across two pager pages; resume() fetches the list again and gives it to both
 * pages, since it may have changed since the menu was last open.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.view.View;

import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;

/**
 * The recently used apps, five a page; a tap starts one.
 */
public final class RecentAppsContainerView extends BaseContainer {
    private final RecentAppsFirstPageView firstPage;
    private final RecentAppsSecondPageView secondPage;

    public RecentAppsContainerView(Context context) {
        super(context);
        ArrayList apps = SystemHelper.getRecentApps(context);
        firstPage = new RecentAppsFirstPageView(context, apps, false);
        secondPage = new RecentAppsSecondPageView(context, apps, false);
        setPages(new View[] { firstPage, secondPage }, 56);
    }

    @Override
    public void resume() {
        ArrayList apps = SystemHelper.getRecentApps(getContext());
        firstPage.setApps(apps);
        secondPage.setApps(apps);
    }
}
