package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DragTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private View root;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static View icon(CellLayout layout, String title) {
        for (int i = 0; i < layout.getShortcutsContainer().getChildCount(); i++) {
            View v = layout.getShortcutsContainer().getChildAt(i);
            if (v.getTag() != null && title.equals(((ItemInfo) v.getTag()).title)) {
                return v;
            }
        }
        return null;
    }

    /** Long-presses the icon, drags it over the cell at fx of the cell's width, holds it there and lets go. */
    private void drag(View icon, CellLayout layout, int cellX, int cellY, float fx) {
        pickUp(icon);
        drop(layout, cellX, cellY, fx);
    }

    private void pickUp(View icon) {
        int[] p = new int[2];
        icon.getLocationInWindow(p);
        touch(MotionEvent.ACTION_DOWN, p[0] + icon.getWidth() / 2f, p[1] + icon.getHeight() / 2f);
        idle(1000);
    }

    private void drop(CellLayout layout, int cellX, int cellY, float fx) {
        int[] p = new int[2];
        Rect r = new Rect();
        layout.cellToRect(cellX, cellY, 1, 1, r);
        layout.getShortcutsContainer().getLocationInWindow(p);
        float x = p[0] + r.left + r.width() * fx, y = p[1] + r.exactCenterY();
        touch(MotionEvent.ACTION_MOVE, x, y);
        idle(1000);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    /** The saved items, as title@container/screen:cellX,cellY, folders with their apps in brackets. */
    private String saved() {
        StringBuilder s = new StringBuilder();
        HashMap<Long, FolderInfo> bound = new HashMap<Long, FolderInfo>(LauncherModel.folders);
        ArrayList<ItemInfo> items = LauncherModel.loadItems(context);
        LauncherModel.folders.putAll(bound);
        for (ItemInfo item : items) {
            s.append(item.title).append('@').append(item.container).append('/').append(item.screenId).append(':')
                    .append(item.cellX).append(',').append(item.cellY);
            if (item instanceof FolderInfo) {
                s.append('[');
                for (AppInfo app : ((FolderInfo) item).contents) {
                    s.append(app.title).append(' ');
                }
                s.append(']');
            }
            s.append(' ');
        }
        return s.toString().trim();
    }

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
        assertEquals("Mail@-100/0:2,1 Phone@-101/2:2,0", saved());
        View mail = icon(page, "Mail");
        assertEquals(View.VISIBLE, mail.getVisibility());
        assertEquals(2, ((CellLayout.LayoutParams) mail.getLayoutParams()).cellX);
        assertFalse(launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1) instanceof AnimatedIconView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void heldAtTheEdgeTheIconTurnsThePageAndWithAnEffectLandsOnTheOneInSight() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_desktop_minimum_desktop_number", "2")
                .putString("pref_desktop_transition_effect", "CubeIn").commit();
        Launcher launcher = start("com.example.mail/Mail", "com.example.maps/Maps");
        pickUp(icon(launcher.getHotseat().getCellLayoutById(0), "Maps"));
        touch(MotionEvent.ACTION_MOVE, root.getWidth() - 2, root.getHeight() / 3f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 15; i++) {
            idle(100);
            root.draw(canvas);
        }
        assertEquals(1, Launcher.getWorkspace().getCurrentPage());
        drop(Launcher.getWorkspace().getCellLayout(1), 1, 1, 0.5f);
        assertEquals("Mail@-101/0:0,0 Maps@-100/1:1,1", saved());
    }

    /** Three copies of the app on the desktop's first row, the third titled Cc. */
    private CellLayout firstRow(Launcher launcher) {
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
        drag(page.getShortcutsContainer().getChildAt(2), page, 0, 0, 0.1f);
        assertEquals("Aa@-101/0:0,0 Aa@-100/0:1,0 Aa@-100/0:2,0 Cc@-100/0:0,0", saved());

        drag(icon(page, "Cc"), page, 2, 0, 0.5f);
        assertEquals("Aa@-101/0:0,0 Aa@-100/0:1,0 Folder@-100/0:2,0[Aa Cc ]", saved());
        assertTrue(page.getChildAt(2, 0, null) instanceof FolderIcon);

        drag(page.getChildAt(1, 0, null), page, 2, 0, 0.5f);
        assertEquals("Aa@-101/0:0,0 Folder@-100/0:2,0[Aa Aa Cc ]", saved());
    }

    @Test
    public void droppedOnAFullPageTheIconGoesBack() throws Exception {
        Launcher launcher = start("com.example.a/Aa", "com.example.b/Bb");
        AppInfo app = (AppInfo) LauncherModel.loadItems(context).get(0);
        for (int i = 0; i < 16; i++) {
            launcher.addAppShortcut(app.intent.getComponent(), ItemInfo.CONTAINER_DESKTOP, 0, new int[] { i % 4, i / 4 });
        }
        root = LauncherStart.layOut(launcher);
        String before = saved();
        CellLayout dock = launcher.getHotseat().getCellLayoutById(0);
        drag(icon(dock, "Bb"), Launcher.getWorkspace().getCellLayout(0), 1, 1, 0.1f);
        assertEquals(before, saved());
        assertEquals(View.VISIBLE, icon(dock, "Bb").getVisibility());
        assertEquals(2, ((CellLayout.LayoutParams) icon(dock, "Bb").getLayoutParams()).cellX);
    }

    @Test
    public void aRemovedAppsIconsLeaveTheDockAndItsFolders() throws Exception {
        LauncherStart.installApps("com.example.a/Aa", "com.example.b/Bb");
        ArrayList<ItemInfo> items = LauncherModel.loadItems(context);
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
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.a", null)));
        idle(100);
        assertEquals(null, icon(launcher.getHotseat().getCellLayoutById(0), "Aa"));
        assertEquals("Bb@-101/2:2,0 F@-100/0:0,0[Bb ]", saved());
    }
}
