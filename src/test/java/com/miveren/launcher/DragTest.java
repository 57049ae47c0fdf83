/*
 * Drag-and-drop tests of the launcher's desktop, dock and drawer, driven by raw touch events. A
 * press held for a second picks an icon up, a move carries it over a cell, and a release drops it.
 * The main looper's clock is advanced between steps so delayed tasks and animations run. After
 * each drop, saved() reloads the item database and prints it as text, so the assertions compare
 * the stored layout. Container -100 marks desktop items (those added with CONTAINER_DESKTOP print
 * it) and -101 marks dock items.
 */
package com.miveren.launcher;

import static com.miveren.launcher.LauncherStart.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DragTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private View root;

    /**
     * Runs main-looper tasks that fall due within the next ms milliseconds of shadow time,
     * including delayed ones.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, and the coordinates are in the root's window
        // space.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Opens the drawer with the dock's drawer button and returns the app's view in it. */
    private View inDrawer(Launcher launcher, String title) {
        // Cell (1,0) of the dock is the drawer button. The root is laid out again afterwards so
        // the drawer's icons have positions to touch.
        launcher.getHotseat().getCellLayoutById(0).getChildAt(1, 0, null).performClick();
        idle(100);
        root = LauncherStart.layOut(launcher);
        idle(100);
        return icon(launcher.getAppsCustomizeContent(), title);
    }

    /** Long-presses the icon, drags it over the cell at fx of the cell's width, holds it there and lets go. */
    private void drag(View icon, CellLayout layout, int cellX, int cellY, float fx) {
        pickUp(icon);
        drop(layout, cellX, cellY, fx);
    }

    private void pickUp(View icon) {
        int[] p = new int[2];
        icon.getLocationInWindow(p);
        // Presses the icon's centre; the wait of a second that follows lets the long press start
        // the drag.
        touch(MotionEvent.ACTION_DOWN, p[0] + icon.getWidth() / 2f, p[1] + icon.getHeight() / 2f);
        idle(1000);
    }

    private void drop(CellLayout layout, int cellX, int cellY, float fx) {
        int[] p = new int[2];
        Rect r = new Rect();
        // cellToRect gives the cell relative to the shortcuts container, so the container's window
        // position is added. fx picks x inside the cell, e.g. 0.1 lands near its left edge and 0.5
        // on its centre, while y is always the centre.
        layout.cellToRect(cellX, cellY, 1, 1, r);
        layout.getShortcutsContainer().getLocationInWindow(p);
        float x = p[0] + r.left + r.width() * fx, y = p[1] + r.exactCenterY();
        touch(MotionEvent.ACTION_MOVE, x, y);
        // Holding for a second lets the hover react, such as moving icons aside or forming a
        // folder, before the release.
        idle(1000);
        touch(MotionEvent.ACTION_UP, x, y);
        // Waits out the drop before the caller checks the result.
        idle(1000);
    }

    /** The saved items, as title@container/screen:cellX,cellY, folders with their apps in brackets. */
    private String saved() {
        StringBuilder s = new StringBuilder();
        // The folders map is copied before loadItems and put back afterwards, so for each id the
        // launcher had bound, its own FolderInfo replaces whatever loadItems stored.
        HashMap<Long, FolderInfo> bound = new HashMap<Long, FolderInfo>(LauncherModel.folders);
        ArrayList<ItemInfo> items = LauncherModel.loadItems(context);
        LauncherModel.folders.putAll(bound);
        for (ItemInfo item : items) {
            // Example entry: Mail@-100/0:2,1 is Mail on desktop screen 0 at cell (2,1).
            s.append(item.title).append('@').append(item.container).append('/').append(item.screenId).append(':')
                    .append(item.cellX).append(',').append(item.cellY);
            if (item instanceof FolderInfo) {
                s.append('[');
                // Folder contents follow in brackets, each title with a trailing space, e.g.
                // F@-100/0:0,0[Bb ].
                for (AppInfo app : ((FolderInfo) item).contents) {
                    s.append(app.title).append(' ');
                }
                s.append(']');
            }
            s.append(' ');
        }
        return s.toString().trim();
    }

    /**
     * With no apps given, this only relaunches home with what is already installed.
     */
    private Launcher start(String... apps) throws Exception {
        LauncherStart.installApps(apps);
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        root = LauncherStart.layOut(launcher);
        idle(100);
        return launcher;
    }

    @Test
    public void aDockIconDraggedToADesktopCellIsSavedThere() throws Exception {
        Launcher launcher = start("com.example.mail/Mail", "com.example.phone/Phone");
        CellLayout page = Launcher.getWorkspace().getCellLayout(0);
        drag(icon(launcher.getHotseat().getCellLayoutById(0), "Mail"), page, 2, 1, 0.5f);
        // Mail moved to the desktop, and Phone keeps dock slot 2.
        assertEquals("Mail@-100/0:2,1 Phone@-101/2:2,0", saved());
        View mail = icon(page, "Mail");
        assertEquals(View.VISIBLE, mail.getVisibility());
        assertEquals(2, ((CellLayout.LayoutParams) mail.getLayoutParams()).cellX);
        // The drag picture must not be left as the drag layer's top child.
        assertFalse(launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1) instanceof AnimatedIconView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void heldAtTheEdgeTheIconTurnsThePageAndWithAnEffectLandsOnTheOneInSight() throws Exception {
        // Two desktops give a page to turn to, and the transition effect is drawn while the page
        // turns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_desktop_minimum_desktop_number", "2")
                .putString("pref_desktop_transition_effect", "CubeIn").commit();
        Launcher launcher = start("com.example.mail/Mail", "com.example.maps/Maps");
        pickUp(icon(launcher.getHotseat().getCellLayoutById(0), "Maps"));
        // Holds the icon two pixels from the right edge, a third of the way down.
        touch(MotionEvent.ACTION_MOVE, root.getWidth() - 2, root.getHeight() / 3f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifteen frames 100 ms apart, 1.5 s in all, give the page turn time to run and to draw
        // the effect.
        for (int i = 0; i < 15; i++) {
            idle(100);
            root.draw(canvas);
        }
        assertEquals(1, Launcher.getWorkspace().getCurrentPage());
        drop(Launcher.getWorkspace().getCellLayout(1), 1, 1, 0.5f);
        // Maps landed on page 1, the page in sight, and not on page 0.
        assertEquals("Mail@-101/0:0,0 Maps@-100/1:1,1", saved());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDrawerAppIsPutOnAFreeCellOfTheDesktopOrTheDockAndOnlyThere() throws Exception {
        // Four apps fill the dock, so Ee is only in the drawer.
        Launcher launcher = start("com.example.a/Aa", "com.example.b/Bb", "com.example.c/Cc", "com.example.d/Dd",
                "com.example.e/Ee");
        CellLayout page = Launcher.getWorkspace().getCellLayout(0);
        String dockApps = "Aa@-101/0:0,0 Bb@-101/2:2,0 Cc@-101/3:3,0 Dd@-101/4:4,0";
        // Let go where its menu opened, it is not added; the menu has all but remove, and shares its title.
        View inGrid = inDrawer(launcher, "Ee");
        pickUp(inGrid);
        // Picking an icon up from the drawer hides the drawer content.
        assertEquals(View.GONE, launcher.getAppsCustomizeContent().getVisibility());
        int[] p = new int[2];
        inGrid.getLocationInWindow(p);
        // Released where it was picked up, the icon is not added, and its popup menu opens.
        touch(MotionEvent.ACTION_UP, p[0] + inGrid.getWidth() / 2f, p[1] + inGrid.getHeight() / 2f);
        idle(1000);
        assertEquals(dockApps, saved());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(4, menu.getMenu().size());
        // Item 106 starts an activity whose wrapped intent carries the app's title followed by its
        // store page.
        menu.getMenu().performIdentifierAction(106, 0);
        assertEquals("Ee: https://play.google.com/store/apps/details?id=com.example.e", ((Intent) shadowOf(launcher)
                .getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        inGrid = inDrawer(launcher, "Ee");
        pickUp(inGrid);
        drop(page, 1, 1, 0.5f);
        assertEquals(dockApps + " Ee@-100/0:1,1", saved());
        assertEquals("Ee", String.valueOf(((ItemInfo) page.getChildAt(1, 1, null).getTag()).title));
        // The drawer keeps its own icon after the copy is placed.
        assertEquals(View.VISIBLE, inGrid.getVisibility());

        // On a taken cell nothing is added, and the picture goes.
        drag(inDrawer(launcher, "Ee"), page, 1, 1, 0.5f);
        assertEquals(dockApps + " Ee@-100/0:1,1", saved());
        assertFalse(launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1) instanceof AnimatedIconView);

        // Six dock icons open dock slot 5, and the vertical setting gives the drawer its list
        // form. Both take effect after the launcher restarts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_icons", "6")
                .putString("pref_drawer_slide_orientation", "Vertical").commit();
        launcher.finish();
        launcher = start();
        // The desktop copy placed earlier survives the restart and starts the app when tapped.
        icon(Launcher.getWorkspace().getCellLayout(0), "Ee").performClick();
        assertEquals(new ComponentName("com.example.e", "com.example.e.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        drag(inDrawer(launcher, "Ee"), launcher.getHotseat().getCellLayoutById(0), 5, 0, 0.5f);
        // The same app may sit both on the desktop and in the dock.
        assertEquals(dockApps + " Ee@-100/0:1,1 Ee@-101/5:5,0", saved());

        // While the desktop is locked the long press opens the app's edit dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        pickUp(inDrawer(launcher, "Ee"));
        // With the desktop locked, the long press shows a dialog and the drawer stays open, so no
        // drag starts.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, launcher.getAppsCustomizeContent().getVisibility());
    }

    /** Three copies of the app on the desktop's first row, the third titled Cc. */
    private CellLayout firstRow(Launcher launcher) {
        // The first loaded item is an app; three desktop shortcuts to it are added at cells 0, 1
        // and 2 of row 0.
        AppInfo app = (AppInfo) LauncherModel.loadItems(context).get(0);
        for (int i = 0; i < 3; i++) {
            launcher.addAppShortcut(app.intent.getComponent(), ItemInfo.CONTAINER_DESKTOP, 0, new int[] { i, 0 });
        }
        CellLayout page = Launcher.getWorkspace().getCellLayout(0);
        ((ItemInfo) page.getShortcutsContainer().getChildAt(2).getTag()).title = "Cc";
        root = LauncherStart.layOut(launcher);
        return page;
    }

    @Test
    public void heldAtTheEdgeOfATakenCellTheIconsMoveAsideAndOnItsCentreTheyMakeOrFillAFolder() throws Exception {
        Launcher launcher = start("com.example.a/Aa");
        CellLayout page = firstRow(launcher);
        // Dropped near the left edge of the taken cell (0,0), Cc takes that cell and the two Aa
        // copies shift right to cells 1 and 2.
        drag(page.getShortcutsContainer().getChildAt(2), page, 0, 0, 0.1f);
        assertEquals("Aa@-101/0:0,0 Aa@-100/0:1,0 Aa@-100/0:2,0 Cc@-100/0:0,0", saved());

        // Dropped on the centre of a taken cell, the two icons become a folder there.
        drag(icon(page, "Cc"), page, 2, 0, 0.5f);
        assertEquals("Aa@-101/0:0,0 Aa@-100/0:1,0 Folder@-100/0:2,0[Aa Cc ]", saved());
        assertTrue(page.getChildAt(2, 0, null) instanceof FolderIcon);

        // A third icon dropped on the folder joins it.
        drag(page.getChildAt(1, 0, null), page, 2, 0, 0.5f);
        assertEquals("Aa@-101/0:0,0 Folder@-100/0:2,0[Aa Aa Cc ]", saved());
    }

    @Test
    public void droppedOnAFullPageTheIconGoesBack() throws Exception {
        Launcher launcher = start("com.example.a/Aa", "com.example.b/Bb");
        AppInfo app = (AppInfo) LauncherModel.loadItems(context).get(0);
        // Sixteen shortcuts fill a 4 by 4 grid: i % 4 is the column and i / 4 the row, e.g. i = 6
        // goes to (2,1).
        for (int i = 0; i < 16; i++) {
            launcher.addAppShortcut(app.intent.getComponent(), ItemInfo.CONTAINER_DESKTOP, 0, new int[] { i % 4, i / 4 });
        }
        root = LauncherStart.layOut(launcher);
        String before = saved();
        CellLayout dock = launcher.getHotseat().getCellLayoutById(0);
        // Dropped on the full page, nothing moves, and the saved layout is unchanged.
        drag(icon(dock, "Bb"), Launcher.getWorkspace().getCellLayout(0), 1, 1, 0.1f);
        assertEquals(before, saved());
        assertEquals(View.VISIBLE, icon(dock, "Bb").getVisibility());
        // Bb returns to its own dock cell, 2.
        assertEquals(2, ((CellLayout.LayoutParams) icon(dock, "Bb").getLayoutParams()).cellX);
    }

    @Test
    public void aRemovedAppsIconsLeaveTheDockAndItsFolders() throws Exception {
        LauncherStart.installApps("com.example.a/Aa", "com.example.b/Bb");
        ArrayList<ItemInfo> items = LauncherModel.loadItems(context);
        // The folder is stored before the apps, and each installed app is then stored with the
        // folder's id as its container.
        FolderInfo folder = new FolderInfo();
        folder.title = "F";
        folder.screenId = 0;
        folder.cellX = 0;
        folder.cellY = 0;
        LauncherModel.addItemToDatabase(context, folder);
        for (ItemInfo item : items) {
            item.container = folder.id;
            LauncherModel.addItemToDatabase(context, item);
        }
        Launcher launcher = start();
        // The removal broadcast takes Aa out of the dock and out of folder F, leaving Bb in both.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.a", null)));
        idle(100);
        assertEquals(null, icon(launcher.getHotseat().getCellLayoutById(0), "Aa"));
        assertEquals("Bb@-101/2:2,0 F@-100/0:0,0[Bb ]", saved());
    }
}
