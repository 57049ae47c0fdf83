package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static String titles(CellLayout layout) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < layout.getShortcutsContainer().getChildCount(); i++) {
            s.append(((TextView) layout.getShortcutsContainer().getChildAt(i)).getContentDescription()).append(' ');
        }
        return s.toString().trim();
    }

    private static void tap(View root, View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        float x = pos[0] + v.getWidth() / 2f, y = pos[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheAppsOnDockAndDesktopAgainAfterARestartAndATapStartsOne() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        assertEquals("Mail Phone", titles(launcher.getHotseat().getCellLayoutById(0)));
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        launcher.addAppShortcut(phone, ItemInfo.CONTAINER_DESKTOP, 1, new int[] { 2, 3 });
        launcher.finish();

        Launcher again = (Launcher) LauncherStart.pressHome();
        View root = LauncherStart.layOut(again);
        Workspace workspace = Launcher.getWorkspace();
        assertEquals(2, workspace.getChildCount());
        assertEquals("Mail Phone", titles(again.getHotseat().getCellLayoutById(0)));
        CellLayout page = workspace.getCellLayout(1);
        assertEquals("Phone", titles(page));
        View icon = page.getShortcutsContainer().getChildAt(0);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);

        workspace.setCurrentPage(1);
        tap(root, icon);
        assertEquals(phone, shadowOf(again).getNextStartedActivity().getComponent());
    }
}
