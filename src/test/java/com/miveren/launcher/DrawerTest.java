/*
 * Tests the app drawer in its two forms: the grid page and, with the vertical slide setting, a
 * sectioned list page. Each check opens the drawer through a gesture action, lays the launcher out
 * and prints the adapter's rows as text. That way ordering, sectioning, hidden apps, installs and
 * the drawer folder chosen in settings can be compared as strings. The default locale is restored
 * after every test because one test switches it to Locale.CHINA.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miveren.launcher.util.GestureActions;
import com.miveren.launcher.util.LocalizedStrings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Drawer settings are written to the default shared preferences before the drawer is opened.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault affects the whole process, so without this one test's locale would
        // reach the next.
        Locale.setDefault(locale);
    }

    /** Opens the drawer as the gesture action 4 does and returns its page. */
    private static AppsPage open(Launcher launcher) {
        // Idles before and after layOut so that both the opening and the laid-out views settle
        // before the page is read.
        GestureActions.performGestureActionWithExtras(9, launcher, launcher, Launcher.getWorkspace(), 4, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStart.layOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.getAppsCustomizeContent().getPage();
    }

    /** The adapter's rows: "Title:" for a section title, then the titles of its items. */
    private static String rows(ListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // A String row is a section title, an ArrayList row is one line of several items, and
            // any other row is a single ItemInfo.
            if (row instanceof String) {
                s.append(' ').append(row).append(':');
            } else {
                for (Object item : row instanceof ArrayList ? (ArrayList) row : Collections.singletonList(row)) {
                    s.append(' ').append(((ItemInfo) item).title);
                }
            }
        }
        return s.toString().trim();
    }

    private void installedDaysAgo(String app, int days) {
        LauncherStart.installApps(app);
        // Back-dates the package's first install time by the given days plus one hour; the package
        // is the part before '/'. The 24L keeps the product in long: 200 days is 17,280,000,000
        // ms, beyond int range.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(app.substring(0, app.indexOf('/')))
                .firstInstallTime = System.currentTimeMillis() - days * 24L * 3600 * 1000 - 3600 * 1000;
    }

    @Test
    public void theDrawerListsEveryAppOnceStartsATappedOneAndFollowsInstalls() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        GridView grid = ((AppsGridPage) open(launcher)).getGrid();
        // Apps are listed by title, each once.
        assertEquals("Mail Phone", rows(grid.getAdapter()));

        // Child 1 of the grid is Phone.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        LauncherStart.installApps("com.example.maps/Maps");
        // The broadcast makes the drawer take in Maps, and back closes the drawer before it is
        // reopened.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        launcher.onBackPressed();
        assertEquals("Mail Maps Phone", rows(((AppsGridPage) open(launcher)).getGrid().getAdapter()));
    }

    @Test
    public void theListSectionsByLetterOrInstallAgeAndLeavesHiddenAppsOut() throws Exception {
        Locale.setDefault(Locale.CHINA);
        // Sets the cached LocalizedStrings instance to null so that it is not carried over from
        // the earlier locale.
        Field instance = LocalizedStrings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs.edit().putString("pref_drawer_slide_orientation", "Vertical")
                .putString("pref_hide_apps", "com.example.secret/com.example.secret.Main;").commit();
        installedDaysAgo("com.example.zebra/Zebra", 0);
        installedDaysAgo("com.example.apple/apple", 3);
        installedDaysAgo("com.example.wechat/\u5fae\u4fe1", 10);
        installedDaysAgo("com.example.gag/9Gag", 100);
        installedDaysAgo("com.example.weather/Weather", 200);
        installedDaysAgo("com.example.secret/Secret", 1);
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        AppListPage page = (AppListPage) open(launcher);
        // A title starting with a digit goes under #, and the non-Latin title is listed under W
        // after Weather.
        assertEquals("#: 9Gag A: apple W: Weather \u5fae\u4fe1 Z: Zebra", rows(page.getListView().getAdapter()));

        ViewGroup row = (ViewGroup) page.getListView().getChildAt(1);
        // Child 1 is the first item row, under #, and its first child is 9Gag.
        row.getChildAt(0).performClick();
        assertEquals("com.example.gag", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        // Value 1 groups the apps by install age, newest first: 0 days is today, 3 days this week,
        // 10 days this month, and 100 and 200 days earlier.
        prefs.edit().putInt("pref_apps_sort_new", 1).commit();
        assertEquals("Installed today: Zebra Installed this week: apple Installed this month: \u5fae\u4fe1"
                + " Installed earlier: 9Gag Weather", rows(((AppListPage) open(launcher)).getListView().getAdapter()));
        // Value 2 gives the same groups, oldest first.
        prefs.edit().putInt("pref_apps_sort_new", 2).commit();
        assertEquals("Installed earlier: 9Gag Weather Installed this month: \u5fae\u4fe1"
                + " Installed this week: apple Installed today: Zebra",
                rows(((AppListPage) open(launcher)).getListView().getAdapter()));
    }

    /** Taps the folder's icon, the drawer's first item, and returns the titles of the apps in the folder it opens. */
    private static String openFirstFolder(Launcher launcher, ViewGroup drawer) {
        FolderIcon icon = (FolderIcon) drawer.getChildAt(0);
        icon.performClick();
        // An opened folder is attached to the drag layer, and its child 1 holds the app views.
        assertEquals(launcher.getDragLayer(), icon.getFolder().getParent());
        ViewGroup apps = (ViewGroup) icon.getFolder().getChildAt(1);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < apps.getChildCount(); i++) {
            s.append(' ').append(((ItemInfo) apps.getChildAt(i).getTag()).title);
        }
        // Closes the folder so the next open starts from a closed folder.
        icon.getFolder().close();
        return s.toString().trim();
    }

    @Test
    public void appsPickedForADrawerFolderShowInItWhileItsBoxIsOnAndAfterARestart() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail", "com.example.maps/Maps");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference("pref_drawer_folder_apps").performClick(setting.getPreferenceScreen());
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        // Saved with no app ticked: no folder (the drawer shows one below).
        chooser.findViewById(R.id.save_button).performClick();
        // Hands the chooser's result back to the settings activity.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        setting.findPreference("pref_drawer_folder_apps").performClick(setting.getPreferenceScreen());
        pick = shadowOf(setting).getNextStartedActivityForResult();
        chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.app_list);
        // Rows 0 and 2 are Mail and Phone in the alphabetical list Mail, Maps, Phone.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        chooser.findViewById(R.id.save_button).performClick();
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // With the drawer-folders box still off, no folder shows.
        assertEquals("Mail Maps Phone", rows(((AppsGridPage) open(launcher)).getGrid().getAdapter()));

        // Turning the drawer-folders box on puts the folder first in the grid.
        setting.findPreference("pref_drawer_folders").performClick(setting.getPreferenceScreen());
        launcher.onBackPressed();
        GridView grid = ((AppsGridPage) open(launcher)).getGrid();
        assertEquals("Folder Mail Maps Phone", rows(grid.getAdapter()));
        // The folder holds just the two picked apps.
        assertEquals("Mail Phone", openFirstFolder(launcher, grid));
        launcher.finish();

        launcher = (Launcher) LauncherStart.pressHome();
        // After the restart the desktop's first page is still empty, so the drawer folder isn't
        // placed there.
        assertEquals(0, Launcher.getWorkspace().getCellLayout(0).getShortcutsContainer().getChildCount());
        prefs.edit().putString("pref_drawer_slide_orientation", "Vertical").commit();
        ListView drawer = ((AppListPage) open(launcher)).getListView();
        assertEquals("#: Folder M: Mail Maps P: Phone", rows(drawer.getAdapter()));
        // In the list, row 1 is the row under #, and its first child is the folder icon.
        assertEquals("Mail Phone", openFirstFolder(launcher, (ViewGroup) drawer.getChildAt(1)));
        // Turning the box off again removes the folder, and the # section goes with it.
        setting.findPreference("pref_drawer_folders").performClick(setting.getPreferenceScreen());
        launcher.onBackPressed();
        assertEquals("M: Mail Maps P: Phone", rows(((AppListPage) open(launcher)).getListView().getAdapter()));
    }
}
