/*
 * Checks how LauncherModel loads saved items against the installed apps under Robolectric. A fresh
 * database puts the first installed apps into the dock once, and an item whose app is uninstalled
 * is deleted for good. Items are compared through describe(), a compact text of each item, so one
 * string assertion covers both order and position.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each item becomes title@container:hotseatPage/screenId,cellX, separated by spaces, in the
     * order loadItems returned them. For example, the first dock app on page 0 at cell 0 reads
     * Aa@-101:0/0,0, where -101 is the dock container, as the Mine item set to CONTAINER_HOTSEAT
     * shows.
     */
    private static String describe(ArrayList<ItemInfo> items) {
        StringBuilder s = new StringBuilder();
        for (ItemInfo item : items) {
            s.append(item.title).append('@').append(item.container).append(':').append(item.hotseatPage)
                    .append('/').append(item.screenId).append(',').append(item.cellX).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void aNewDatabaseGetsTheFirstAppsInTheDockOnce() {
        // The dock count is stored as a string, as the preference screen writes it. With three
        // dock icons the expected dock has apps in cells 0 and 2 and nothing in cell 1.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_icons", "3").commit();
        // The apps are installed out of order, so the expected Aa then Bb shows the dock is filled
        // in sorted order rather than install order, with the third app, Cc, left out.
        LauncherStart.installApps("com.example.c/Cc", "com.example.a/Aa", "com.example.b/Bb");
        assertEquals("Aa@-101:0/0,0 Bb@-101:0/2,2", describe(LauncherModel.loadItems(context)));
        // A second load on the same database must give the same two items rather than adding the
        // default dock again.
        assertEquals("Aa@-101:0/0,0 Bb@-101:0/2,2", describe(LauncherModel.loadItems(context)));
    }

    @Test
    public void savedItemsComeBackAndAnUninstalledAppsItemIsDeleted() {
        LauncherStart.installApps("com.example.a/Aa", "com.example.b/Bb");
        LauncherModel.loadItems(context);
        // The app at index 1 becomes a new dock item on page 1, screen 2, cell 2, so it cannot
        // collide with the defaults on page 0.
        AppInfo mine = LauncherModel.loadAllApps(context).get(1).toAppInfo();
        mine.title = "Mine";
        mine.container = ItemInfo.CONTAINER_HOTSEAT;
        mine.hotseatPage = 1;
        mine.screenId = 2;
        mine.cellX = 2;
        LauncherModel.addItemToDatabase(context, mine);

        // Removing both the activity and the package uninstalls Aa, so the next load drops its
        // dock item and keeps Bb and the saved Mine.
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName("com.example.a", "com.example.a.Main"));
        shadowOf(context.getPackageManager()).removePackage("com.example.a");
        assertEquals("Bb@-101:0/2,2 Mine@-101:1/2,2", describe(LauncherModel.loadItems(context)));
        // Reinstalling Aa does not bring its item back: the load after the uninstall deleted it,
        // and the default dock is not laid out a second time.
        LauncherStart.installApps("com.example.a/Aa");
        assertEquals("Bb@-101:0/2,2 Mine@-101:1/2,2", describe(LauncherModel.loadItems(context)));
    }
}
