/*
 * Robolectric tests for the long-press menu on launcher items and the edit dialogs it opens. JUnit
 * builds a new instance for each test, so the constructor installs one app, presses home and lays
 * out every time, leaving that app in the dock's first cell. choose() long-presses a view through
 * the window's decor view and runs a menu item by id. In these tests 101 opens app info, 102
 * removes, 103 uninstalls, 104 resizes, 105 edits, 106 shares and 107 offers swipe actions.
 * Effects are checked after restart(), which finishes the launcher and presses home again.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.miveren.launcher.desktop.ChangeIconCache;
import com.miveren.launcher.desktop.ChangeIconSelectActivity;
import com.miveren.launcher.util.GestureActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {
    /**
     * Replaced on each restart(), and every helper reads this field, so they work on the current
     * instance.
     */
    private Launcher launcher;

    public ItemMenuTest() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone");
        launcher = (Launcher) LauncherStart.pressHome();
        LauncherStart.layOut(launcher);
    }

    /**
     * ChangeIconCache keeps one instance, with the names typed in this test's app, and one folder of
     * changed icons for every test: the next test gets neither.
     */
    @After
    public void dropTheChangedIcons() {
        ChangeIconCache.getInstance(launcher).removeIcon("com.example.phone", "com.example.phone.Main");
        ReflectionHelpers.setStaticField(ChangeIconCache.class, "instance", null);
    }

    /**
     * The first child of hotseat cell layout 0. After a restart it is a new view, so it is fetched
     * again rather than kept.
     */
    private View dockIcon() {
        return launcher.getHotseat().getCellLayoutById(0).getShortcutsContainer().getChildAt(0);
    }

    private void restart() throws Exception {
        launcher.finish();
        launcher = (Launcher) LauncherStart.pressHome();
    }

    private AppInfo dockItemAfterRestart() throws Exception {
        restart();
        return (AppInfo) dockIcon().getTag();
    }

    private static ViewGroup page() {
        // The shortcuts container of the page that currently takes drops; the widget test expects
        // the placed widget there.
        return Launcher.getWorkspace().getCurrentDropLayout().getShortcutsContainer();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Events go to the decor view in window coordinates. The 1000 ms idle after a down keeps
        // the finger held long enough for the long-press to fire before the up arrives.
        launcher.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Long-presses the item's view, lets go where it was and picks the action in its menu. */
    private void choose(View v, int action) {
        // Laying out first gives the view its real position and size, so the touch lands on its
        // centre.
        LauncherStart.layOut(launcher);
        int[] p = new int[2];
        v.getLocationInWindow(p);
        touch(MotionEvent.ACTION_DOWN, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, p[0] + v.getWidth() / 2f, p[1] + v.getHeight() / 2f);
        LauncherStart.layOut(launcher);
        // The action id is run on the menu of the most recent popup, without touching the popup's
        // views.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
    }

    private static AlertDialog dialog() {
        // Idling first lets a dialog shown by posted work appear before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void pick(android.widget.AbsListView list, int position) {
        // Clicks the adapter's view for that position, then idles so that whatever the click opens
        // is in place.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the edit dialog of the dock's icon, types the title and taps the icon to pick another. */
    private void editAndPick(String title, int option) {
        choose(dockIcon(), 105);
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.info_edit_text)).setText(title);
        // Tapping the icon opens a list of icon sources. In these tests 0 goes back to the
        // default, 1 crops a picture and 2 lists icon packs.
        edit.findViewById(R.id.info_icon).performClick();
        pick(dialog().getListView(), option);
    }

    /** The picker crops a picture of one colour into the file the edit dialog names; Confirm. */
    private void crop(int color) throws Exception {
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The started intent wraps the real request in EXTRA_INTENT, and its output extra is the
        // file the launcher reads back.
        Uri output = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra("output");
        // The parent folder may not exist yet, so it is created before writing.
        new File(output.getPath()).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(output.getPath());
        // The PNG written here, 96 by 96 in one colour, is what the launcher loads after
        // RESULT_OK.
        Bitmap picture = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        confirm();
    }

    private static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(View icon) {
        // Index 1 of getCompoundDrawables is the drawable above the text; the cast fails unless it
        // is a BitmapDrawable.
        return ((BitmapDrawable) ((TextView) icon).getCompoundDrawables()[1]).getBitmap();
    }

    private static boolean red(Bitmap icon) {
        // Only the centre pixel is checked: red above 200 and green below 60.
        int c = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
        return Color.red(c) > 200 && Color.green(c) < 60;
    }

    /** Opens the drawer (gesture action 4) and returns its grid. */
    private GridView drawer() {
        // Action 4 with both extras null; the first argument is passed as given.
        GestureActions.performGestureActionWithExtras(9, launcher, launcher, Launcher.getWorkspace(), 4, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherStart.layOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer's current page is expected to be an AppsGridPage, and its grid is returned.
        return ((AppsGridPage) launcher.getAppsCustomizeContent().getPage()).getGrid();
    }

    /**
     * The menu's Edit on the drawer's first app opens the drawer's edit dialog (no Default-icon box),
     * the title is typed and a tap on its icon offers the options.
     */
    private void editInDrawer(GridView grid, String title, int option) {
        choose(grid.getChildAt(0), 105);
        assertEquals(View.GONE, dialog().findViewById(R.id.checkbox).getVisibility());
        ((EditText) dialog().findViewById(R.id.info_edit_text)).setText(title);
        dialog().findViewById(R.id.info_icon).performClick();
        pick(dialog().getListView(), option);
    }

    /** Installs an icon pack whose appfilter asset lists one icon, with no back or overlay. */
    private static void installIconPack(String pkg) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // An activity answering MAIN with the THEME_ICONPACK category is what makes a package
        // count as a pack in these tests.
        ActivityInfo activity = pm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory("com.fede.launcher.THEME_ICONPACK");
        pm.addIntentFilterForActivity(cn, filter);
        // The apk is a plain zip in the cache dir holding only the appfilter asset, and
        // publicSourceDir points the pack's application at it.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/appfilter.xml"));
        // One item maps the installed Phone activity to a launcher drawable given by its full
        // name.
        zip.write(("<resources><item component=\"ComponentInfo{"
                + "com.example.phone/com.example.phone.Main}\" drawable=\"com.miveren.launcher:mipmap/ic_launcher_home\"/>"
                + "</resources>").getBytes());
        zip.close();
        activity.applicationInfo.publicSourceDir = apk.getPath();
        // The pack's drawables are looked up by their full names in these resources.
        ShadowPackageManager.resources.put(pkg, RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void aWidgetFromTheListIsPlacedResizedAndRemovedAcrossRestarts() throws Exception {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        clock.label = "Clock";
        float density = launcher.getResources().getDisplayMetrics().density;
        // Minimum sizes are given in dp times density; the test expects 110 by 40 dp to take 2 by
        // 1 cells.
        clock.minWidth = (int) (110 * density);
        clock.minHeight = (int) (40 * density);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher.getApplicationContext()));
        widgets.addInstalledProvider(clock);
        widgets.setAllowedToBindAppWidgets(true);
        Launcher.getWorkspace().showWidgetList();
        // Picking entry 0 of the widget list places the only installed provider.
        pick(dialog().getListView(), 0);

        // After the restart, the asserts check the stored widget rather than the view created by
        // the pick.
        restart();
        View widget = page().getChildAt(0);
        assertEquals(clock.provider, ((LauncherAppWidgetHostView) widget).getAppWidgetInfo().provider);
        assertEquals("2x1", ((LauncherAppWidgetInfo) widget.getTag()).spanX + "x" + ((LauncherAppWidgetInfo) widget.getTag()).spanY);

        // Action 104 starts the resize. The drag begins 2 px inside the widget's bottom-right
        // corner and moves right by half its width, which must grow spanX from 2 to 3.
        choose(widget, 104);
        LauncherStart.layOut(launcher);
        int[] p = new int[2];
        widget.getLocationInWindow(p);
        float x = p[0] + widget.getWidth() - 2, y = p[1] + widget.getHeight() - 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + widget.getWidth() / 2f, y);
        touch(MotionEvent.ACTION_UP, x + widget.getWidth() / 2f, y);
        restart();
        widget = page().getChildAt(0);
        assertEquals(3, ((LauncherAppWidgetInfo) widget.getTag()).spanX);

        // Action 102 detaches the view at once, and after a restart the page has no children left.
        choose(widget, 102);
        assertNull(widget.getParent());
        restart();
        assertEquals(0, page().getChildCount());
    }

    @Test
    public void theMenuOpensAppInfoUninstallAndShareAndRemovesAnAppAndAFolder() throws Exception {
        // Each getNextStartedActivity call takes the one intent started by the choose before it.
        choose(dockIcon(), 101);
        Intent info = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.phone",
                info.getAction() + " " + info.getDataString());
        choose(dockIcon(), 103);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE + " package:com.example.phone", uninstall.getAction() + " " + uninstall.getDataString());
        choose(dockIcon(), 106);
        // The share intent is wrapped in a chooser, and its EXTRA_INTENT carries the app title
        // followed by a store link.
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Phone: https://play.google.com/store/apps/details?id=com.example.phone",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Removes the dock app and a new folder placed at cell 1,1. After the restart the dock
        // cell has no item tag and desktop page 0 is empty.
        choose(dockIcon(), 102);
        choose(launcher.addFolder(ItemInfo.CONTAINER_DESKTOP, 0, new int[] { 1, 1 }), 102);
        restart();
        assertNull(dockIcon().getTag());
        assertEquals(0, Launcher.getWorkspace().getCellLayout(0).getShortcutsContainer().getChildCount());
    }

    @Test
    public void editSavesTheTitleAndACroppedPictureAcrossARestart() throws Exception {
        editAndPick("Calls", 1);
        // Colour 0 is enough here, because only the title and the presence of a stored custom icon
        // are checked.
        crop(0);

        AppInfo item = dockItemAfterRestart();
        assertEquals("Calls", item.title);
        assertNotNull(item.customIcon);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIconPickedFromAnInstalledPackBecomesTheIcon() throws Exception {
        installIconPack("com.example.pack");
        editAndPick("Phone", 2);
        // Entry 0 of the packs list is the one installed pack; picking it starts
        // ChangeIconSelectActivity for a result.
        pick(dialog().getListView(), 0);
        Intent start = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ChangeIconSelectActivity icons = Robolectric.buildActivity(ChangeIconSelectActivity.class, start).setup().get();
        GridView grid = (GridView) icons.findViewById(R.id.change_icon_list_gridview);
        // Sleeps and idles up to 100 times, 20 ms apart (about 2 s), until the grid has an entry,
        // so the icon list may be filled off the main thread.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pick(grid, 0);
        // Bytes that are no picture leave the icon as it is.
        shadowOf(launcher).receiveResult(start, Activity.RESULT_OK, new Intent().putExtra("package_icon", new byte[1]));
        // The one-byte icon shows the invalid_file toast. The next result is the select activity's
        // own result intent, which is then confirmed with OK.
        assertEquals(launcher.getString(R.string.invalid_file), ShadowToast.getTextOfLatestToast());
        shadowOf(launcher).receiveResult(start, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertNotNull(dockItemAfterRestart().customIcon);
    }

    @Test
    public void iconPacksPastTheFifthNeedTheProKey() throws Exception {
        // Six packs, so list index 5 is the sixth.
        for (int i = 1; i <= 6; i++) {
            installIconPack("com.example.pack" + i);
        }
        editAndPick("Phone", 2);
        ListView packs = dialog().getListView();
        pick(packs, 5);
        // Without a key, picking the sixth pack opens the pro dialog and starts nothing.
        assertEquals(launcher.getString(R.string.kk_launcher_prime), shadowOf(dialog()).getTitle());
        assertEquals("The first three icon themes are free. This feature needs the pro key.",
                shadowOf(dialog()).getMessage().toString());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Any activity answering the PREMIUN_KEY action counts as the key here. With it, the same
        // pick starts the pack's icon list with package_name set.
        ComponentName key = new ComponentName("com.miveren.launcher.prokey1", "com.miveren.launcher.prokey1.Key");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(key);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(key, new IntentFilter("com.miveren.launcher.PREMIUN_KEY"));
        pick(packs, 5);
        assertEquals("com.example.pack6", shadowOf(launcher).getNextStartedActivity().getStringExtra("package_name"));
    }

    @Test
    public void theSwipeActionsRowIsOfferedOnADockAppWithNoSwipeYetAndNeedsTheProKey() throws Exception {
        // Without the key, action 107 shows the premium dialog; with the key it shows the gesture
        // dialog with its up spinner.
        choose(dockIcon(), 107);
        assertEquals(launcher.getString(R.string.premium_dialog_title), shadowOf(dialog()).getTitle());
        ComponentName key = new ComponentName("com.miveren.launcher.prokey1", "com.miveren.launcher.prokey1.Key");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(key);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(key, new IntentFilter("com.miveren.launcher.PREMIUN_KEY"));
        choose(dockIcon(), 107);
        assertNotNull(dialog().findViewById(R.id.gesture_up_spinner));
    }

    @Test
    public void resetInTheEditDialogBringsBackTheAppsIcon() throws Exception {
        // Writes iconType 1 and a flattened bitmap straight into the item's database row, so the
        // restart loads a custom icon without using the edit dialog.
        ContentValues values = new ContentValues();
        values.put("iconType", 1);
        values.put("icon", ItemInfo.flattenBitmap(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        LauncherModel.updateItemInDatabase(launcher, values, (ItemInfo) dockIcon().getTag());
        assertNotNull(dockItemAfterRestart().customIcon);

        choose(dockIcon(), 105);
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(dockItemAfterRestart().customIcon);

        // Picking option 0 in the icon list is expected to end the launcher's process within 200
        // ms of idling.
        editAndPick("Phone", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDrawerAppsChangedIconAndTitleAreKeptAcrossARestartUntilDefaultIconIsPicked() throws Exception {
        // Drawer edit with the title Alarm and a red crop. After the restart, the drawer's first
        // app and the dock icon of the same app both show red, and the dock icon has the new
        // title.
        editInDrawer(drawer(), "Alarm", 1);
        crop(Color.RED);
        restart();
        GridView grid = drawer();
        // A view freshly made by the adapter, so the check reads the drawable the drawer binds
        // now.
        assertTrue(red(shown(grid.getAdapter().getView(0, null, grid))));
        assertTrue(red(shown(dockIcon())));
        assertEquals("Alarm", ((ItemInfo) dockIcon().getTag()).title);

        // Option 0 in the drawer's dialog must drop the red icon by the next start.
        editInDrawer(grid, "Phone", 0);
        restart();
        grid = drawer();
        assertFalse(red(shown(grid.getAdapter().getView(0, null, grid))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void defaultIconShowsTheAppsOwnIconAtOnce() throws Exception {
        // Saved before any edit, so its pixels can be compared with sameAs at the end.
        Bitmap own = shown(dockIcon());
        editAndPick("Phone", 1);
        crop(Color.RED);
        assertTrue(red(shown(dockIcon())));

        choose(dockIcon(), 105);
        ((CheckBox) dialog().findViewById(R.id.checkbox)).setChecked(true);
        // The Default box plus OK must restore the app's own pixels on the live dock view, with no
        // restart.
        confirm();
        assertTrue(own.sameAs(shown(dockIcon())));
    }
}
