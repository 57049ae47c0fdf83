/*
 * Robolectric tests that set a gesture action, either through the LauncherSetting screen or
 * straight in the default shared preferences. Each test then plays the gesture on the workspace or
 * the dock with synthetic touch events and checks which activity the launcher starts. The stored
 * action value picks the effect: in these tests 2 starts system Settings, 6 starts an app stored
 * as package;class, and 7 opens a stored shortcut intent. start() presses home and lays the
 * launcher out, so views have sizes before events reach them. touch() sends each event and idles
 * the main looper before the next one.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.miveren.launcher.hide.AppEntry;
import com.miveren.launcher.hide.ChoseNotificationAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {
    /**
     * The component the tests expect action 2 to start.
     */
    private static final ComponentName SETTINGS = new ComponentName("com.android.settings", "com.android.settings.Settings");
    /**
     * The same preferences the tests write gesture keys into before starting the launcher.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Launcher start() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        LauncherStart.layOut(launcher);
        return launcher;
    }

    /** One touch event to the view at t ms, with one pointer per x, y pair. */
    private static void touch(View v, int action, long t, float... xy) {
        // Coordinates come in x, y pairs, so there are xy.length / 2 pointers; an odd trailing
        // value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, so pointer 1 in a move is the same finger as pointer
            // 1 at its pointer-down.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // All events share down time 1000 and are stamped 1000 + t, so the time between events is
        // exactly the gap between the t values the callers pass. The source and flag values are
        // passed as given.
        v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0));
        // Runs whatever work the view posted for this event, such as an activity start, before the
        // next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down, two moves at a third and two thirds of dy, then up at y + dy, 20 ms apart. For y 400
     * and dy -250, y goes 400, about 316.7, about 233.3, then 150.
     */
    private static void swipe(View v, float x, float y, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 0, x, y);
        touch(v, MotionEvent.ACTION_MOVE, 20, x, y + dy / 3);
        touch(v, MotionEvent.ACTION_MOVE, 40, x, y + 2 * dy / 3);
        touch(v, MotionEvent.ACTION_UP, 60, x, y + dy);
    }

    /** Two fingers on a vertical line at x 180 from span a to span b, about y 260. */
    private static void pinch(View v, float a, float b) {
        // m is a quarter of the span change and is used for the single in-between move. For a =
        // 200 and b = 480, m = 70 and the fingers sit at y 160 and 360, then 125 and 395, then 20
        // and 500. For 480 to 200, m = -70 and the spans go 480, 410, 200.
        float m = (b - a) / 4;
        touch(v, MotionEvent.ACTION_DOWN, 0, 180, 260 - a / 2);
        // Index 1 shifted into the action marks the second pointer as the one going down, while
        // the first stays where it was.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 180, 260 - a / 2, 180, 260 + a / 2);
        touch(v, MotionEvent.ACTION_MOVE, 30, 180, 260 - (a + m) / 2, 180, 260 + (a + m) / 2);
        touch(v, MotionEvent.ACTION_MOVE, 50, 180, 260 - b / 2, 180, 260 + b / 2);
        // The second pointer lifts first; the last up carries only the first pointer.
        touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 180, 260 - b / 2, 180, 260 + b / 2);
        touch(v, MotionEvent.ACTION_UP, 80, 180, 260 - b / 2);
    }

    /** Opens the settings and picks the action in the gesture row of that key. */
    private static LauncherSetting chooseInSettings(String key, int action) {
        // A new settings activity on each call, so the caller reads the activities started by this
        // one.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        // The action number is the position of the item clicked in the dialog that the preference
        // opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    /** In the app chooser that the settings started: taps the app with that label, then the button. */
    private static void pickApp(LauncherSetting setting, String label, int button) {
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // The chooser is built from the very intent the settings started, so it carries whatever
        // extras the settings set on it.
        Activity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.app_list);
        // Every entry with a matching label is clicked; the loop does not stop at the first match.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(((AppEntry) list.getItemAtPosition(i)).label)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        chooser.findViewById(button).performClick();
    }

    @Test
    public void anAppChosenForAGestureInTheSettingsIsStartedByItAndCancelKeepsIt() throws Exception {
        // AsyncTask work runs at once on the calling thread, so the chooser's app list is filled
        // before pickApp searches it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        // Mail is saved with Save. Then Phone is picked but Cancel is tapped, so the swipe below
        // must still start Mail.
        pickApp(chooseInSettings("pref_guesture_swipe_up", 6), "Mail", R.id.save_button);
        pickApp(chooseInSettings("pref_guesture_swipe_up", 6), "Phone", R.id.cancel_button);
        Launcher launcher = start();
        swipe(Launcher.getWorkspace(), 180, 400, -250);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aShortcutPickedForAGestureInTheSettingsIsOpenedByItAndCancelKeepsIt() throws Exception {
        // Action 7 first asks for a shortcut creator with ACTION_PICK_ACTIVITY. The chosen creator
        // is then started for its result, and the EXTRA_SHORTCUT_INTENT it returns is what the
        // gesture opens.
        LauncherSetting setting = chooseInSettings("pref_guesture_swipe_down", 7);
        Intent picker = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK_ACTIVITY, picker.getAction());
        Intent creator = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.maps", "com.example.maps.Shortcut");
        shadowOf(setting).receiveResult(picker, Activity.RESULT_OK, creator);
        Intent asked = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(creator.getComponent(), asked.getComponent());
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:1,2"));
        shadowOf(setting).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, map));
        // A second choice of action 7, cancelled at the picker, must leave the stored map shortcut
        // in place.
        setting = chooseInSettings("pref_guesture_swipe_down", 7);
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Launcher launcher = start();
        // Starts at y 150 and moves down by 250, the opposite direction to the swipe-up tests.
        swipe(Launcher.getWorkspace(), 180, 150, 250);
        assertEquals(map.getData(), shadowOf(launcher).getNextStartedActivity().getData());
    }

    /** Without it Android's status bar service refuses to open the notifications (action 1). */
    @Test
    public void theLauncherAsksForThePermissionToOpenTheNotifications() throws Exception {
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.miveren.launcher",
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.EXPAND_STATUS_BAR));
    }

    @Test
    public void aSwipeUpOnTheDesktopRunsTheSwipeUpAction() throws Exception {
        prefs.edit().putString("pref_guesture_swipe_up", "2").commit();
        Launcher launcher = start();
        swipe(Launcher.getWorkspace(), 180, 400, -250);
        assertEquals(SETTINGS, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aPinchOutAndAPinchInRunTheirActions() throws Exception {
        // Pinch out is set to action 6, with its app in the _string key as package;class; pinch in
        // is set to action 2.
        prefs.edit().putString("pref_guesture_pinch_out", "6")
                .putString("pref_guesture_pinch_out_string", "com.example.maps;com.example.maps.Main")
                .putString("pref_guesture_pinch_in", "2").commit();
        Launcher launcher = start();
        // A span going from 200 to 480 is a pinch out; the reverse, 480 to 200, is a pinch in.
        pinch(Launcher.getWorkspace(), 200, 480);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        pinch(Launcher.getWorkspace(), 480, 200);
        assertEquals(SETTINGS, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void aDoubleTapOnTheDesktopOpensItsShortcut() throws Exception {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        // The shortcut is stored as the intent's toUri(0) string, and after the launch only its
        // data is compared.
        prefs.edit().putString("pref_guesture_desktop_double_tap", "7")
                .putString("pref_guesture_desktop_double_tap_shortcut_intent", web.toUri(0)).commit();
        Launcher launcher = start();
        View ws = Launcher.getWorkspace();
        // Two taps at one spot, each 50 ms long, with 100 ms between the first up and the second
        // down.
        touch(ws, MotionEvent.ACTION_DOWN, 0, 180, 300);
        touch(ws, MotionEvent.ACTION_UP, 50, 180, 300);
        touch(ws, MotionEvent.ACTION_DOWN, 150, 180, 300);
        touch(ws, MotionEvent.ACTION_UP, 200, 180, 300);
        assertEquals(web.getData(), shadowOf(launcher).getNextStartedActivity().getData());
    }

    @Test
    public void aDockItemsDialogSavesItsRecordsAndASwipeUpTheIconOpensThePickedShortcut() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone");
        Launcher launcher = start();
        Hotseat hotseat = launcher.getHotseat();
        // The dock's first cell holds the installed app, and its item id keys its records in the
        // dock preference.
        View icon = hotseat.getCellLayoutById(0).getShortcutsContainer().getChildAt(0);
        long id = ((ItemInfo) icon.getTag()).id;
        // Records of five :: separated fields: item id, direction, action, app string, shortcut
        // uri. The expected string below shows that 3 is the up record and 4 the down record. The
        // record with id 99 matches no icon and must come back unchanged.
        prefs.edit().putString("pref_dock_app_up_and_down", "99::3::2::null::null::" + id + "::3::1::null::null::" + id + "::4::2::null::null::").commit();

        Launcher.getWorkspace().showGestureSettings((ItemInfo) icon.getTag());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Spinner down = (Spinner) dialog.findViewById(R.id.gesture_down_spinner);
        // The down spinner starts at 2, the action in the icon's direction-4 record.
        assertEquals(2, down.getSelectedItemPosition());
        // Action 6 starts an app chooser for its result, and its value extra becomes the record's
        // app string, trailing semicolon included.
        down.setSelection(6, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("value", "com.example.maps;com.example.maps.Main;"));
        ((Spinner) dialog.findViewById(R.id.gesture_up_spinner)).setSelection(7, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK_ACTIVITY, picker.getAction());
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:1,2"));
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, map));
        // The positive button writes the records: both edited records are rewritten in place, and
        // the id 99 record stays as it was.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99::3::2::null::null::" + id + "::3::7::null::" + map.toUri(0) + "::" + id + "::4::6::com.example.maps;com.example.maps.Main;::null::",
                prefs.getString("pref_dock_app_up_and_down", null));

        // The icon's centre in hotseat coordinates: its window position minus the hotseat's, plus
        // half its size.
        int[] at = new int[2], base = new int[2];
        icon.getLocationInWindow(at);
        hotseat.getLocationInWindow(base);
        // A 120 px swipe up from that centre must open the shortcut stored in the up record.
        swipe(hotseat, at[0] - base[0] + icon.getWidth() / 2f, at[1] - base[1] + icon.getHeight() / 2f, -120);
        assertEquals(map.getData(), shadowOf(launcher).getNextStartedActivity().getData());
    }
}
