/*
 * Builds two pager pages from the launchable activities of the saved favourite packages. resume()
 * reloads that list and gives the same one to both pages, so the row reflects changes made while
 * the menu was closed.
 */
package com.miveren.slidingmenu;

import android.content.Context;
import android.view.View;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;

/**
 * The favourite apps (pref_side_bar_favorite_app_pkg), five a page, then the slot that adds more.
 */
public final class FavoriteAppContainerView extends BaseContainer {
    private final RecentAppsFirstPageView firstPage;
    private final RecentAppsSecondPageView secondPage;

    public FavoriteAppContainerView(Context context) {
        super(context);
        ArrayList apps = loadApps();
        firstPage = new RecentAppsFirstPageView(context, apps, true);
        secondPage = new RecentAppsSecondPageView(context, apps, true);
        setPages(new View[] { firstPage, secondPage }, 56);
    }

    /**
     * Resolves the package list stored in preferences to activities that can be launched.
     */
    private ArrayList loadApps() {
        return SystemHelper.findLaunchableActivities(getContext(),
                LauncherPreferences.getSideBarFavoriteAppPkg(getContext()));
    }

    @Override
    public void resume() {
        ArrayList apps = loadApps();
        firstPage.setApps(apps);
        secondPage.setApps(apps);
    }
}
