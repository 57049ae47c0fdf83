/*
 * Tests the side menu's rows: quick toggles, recent apps, favourites and memory cleanup. Most
 * tests set up system service state through Robolectric shadows first. Then openSideMenu builds
 * the launcher, drags its first page to the right and returns the list, whose children are the
 * rows at fixed positions. Position 0 holds the toggles, 2 recent apps, 3 favourites and 4
 * cleanup. Assertions check both the phone's state and the tiles' text and selection.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.miveren.cleanupwidget.MemoryUtil;
import com.miveren.cleanupwidget.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The side menu, opened by pulling the first desktop page to the right. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so a test can pause and resume the launcher around delivering an
     * activity result.
     */
    private ActivityController<Launcher> home;
    private Launcher launcher;

    /** Starts the launcher, pulls its first page to the right and returns the menu's rows. */
    private ListView openSideMenu() {
        // Each call builds a fresh launcher, so a test should open the menu only once.
        home = Robolectric.buildActivity(Launcher.class).setup();
        launcher = home.get();
        View root = LauncherStart.layOut(launcher);
        int w = root.getWidth();
        long t = SystemClock.uptimeMillis();
        // A drag from 1/20 to 3/4 of the width and a release, with events 20 ms apart. For
        // example, width 480 gives x values 24, 48, 96, 360 and 360.
        for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, w / 20 }, { MotionEvent.ACTION_MOVE, w / 10 }, { MotionEvent.ACTION_MOVE, w / 5 },
                { MotionEvent.ACTION_MOVE, w * 3 / 4 }, { MotionEvent.ACTION_UP, w * 3 / 4 } }) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, move[0], move[1], w, 0));
        }
        // Laying out again and idling lets the opened menu measure and fill its list before the
        // rows are read.
        LauncherStart.layOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) launcher.findViewById(android.R.id.list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesChangeThePhoneAndFollowItsChanges() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The test starts from ringer normal and Wi-Fi off.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // A wifi-only device: the tiles still read the phone's state (the ringer's below).
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        View toggles = openSideMenu().getChildAt(0);
        assertEquals("Sound", text(toggles, R.id.shortcut_text_ringer));

        // One click moves the ringer from normal to vibrate. A change made elsewhere to silent
        // reaches the tile through the ringer broadcast.
        toggles.findViewById(R.id.shortcut_layout_ringer).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", text(toggles, R.id.shortcut_text_ringer));
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mute", text(toggles, R.id.shortcut_text_ringer));

        View wifiTile = toggles.findViewById(R.id.shortcut_layout_wifi);
        // A click turns Wi-Fi on and marks the tile selected.
        wifiTile.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiTile.isSelected());
        // A long press opens the Wi-Fi settings and leaves Wi-Fi on.
        long t = SystemClock.uptimeMillis();
        // Holding for a second is past the long-press timeout. The release then opens the Wi-Fi
        // settings instead of toggling.
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertTrue(wifi.isWifiEnabled());

        // The moon tile writes 0x40 as the system brightness and sets the window to 0x40 / 255,
        // about 0.251.
        toggles.findViewById(R.id.shortcut_layout_moon).performClick();
        assertEquals(0x40, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0x40 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.001f);

        View bluetoothTile = toggles.findViewById(R.id.shortcut_layout_bluetooth);
        bluetoothTile.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(bluetoothTile.isSelected());

        View rotateTile = toggles.findViewById(R.id.shortcut_layout_autorotate);
        // Auto-rotate writes 1. Setting it back to 0 from outside unselects the tile after idling,
        // so the tile follows the setting.
        rotateTile.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertTrue(rotateTile.isSelected());
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rotateTile.isSelected());
    }

    @Test
    public void aRecycledRowHoldsOnlyItsNewPart() {
        ListView list = openSideMenu();
        // Builds row 1 from row 0's recycled view. It must end with exactly one child, so the old
        // row's content is removed.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(1, ((ViewGroup) row).getChildCount());
    }

    @Test
    public void tapOnARecentAppStartsIt() {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(mail);
        // The only recent task points at the mail app, so the first slot of the recent row starts
        // it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Arrays.asList(task));

        openSideMenu().getChildAt(2).findViewById(R.id.recent_app_layout1).performClick();
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void favouriteAddedWithTheAddSlotStartsFromTheMenu() {
        LauncherStart.installApps("com.example.mail/Mail");
        View favourites = openSideMenu().getChildAt(3);
        // The first favourites slot is empty, so a click asks for an app with request code 51.
        favourites.findViewById(R.id.recent_app_layout1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(51, pick.requestCode);

        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.app_list);
        for (int i = 0; i < apps.getCount(); i++) {
            // Ticks only Mail in the chooser before saving.
            apps.setItemChecked(i, "Mail".equals(apps.getItemAtPosition(i)));
        }
        chooser.findViewById(R.id.save_button).performClick();
        // The result is delivered between pause and resume, as the platform delivers it.
        home.pause();
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        home.resume();

        // The first slot now starts Mail; the second is still empty and asks again.
        favourites.findViewById(R.id.recent_app_layout1).performClick();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        favourites.findViewById(R.id.recent_app_layout2).performClick();
        assertEquals(51, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cleanupShowsTheMemoryFreed() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        long total = MemoryUtil.getTotalMemory();
        // With half the total memory free, the used figure is total minus half.
        info.availMem = total / 2;
        shadowOf(am).setMemoryInfo(info);
        View cleanup = openSideMenu().getChildAt(4);
        assertEquals("Used: " + SizeFormatter.formatSize(total - total / 2), text(cleanup, R.id.used_mem));

        // The background processes' memory comes free.
        info.availMem = total / 2 + (64L << 20);
        shadowOf(am).setMemoryInfo(info);
        cleanup.findViewById(R.id.fastclean).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("6[45] MB released"));
        assertEquals("Free: " + SizeFormatter.formatSize(info.availMem), text(cleanup, R.id.last_mem));
    }
}
