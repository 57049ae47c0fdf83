/*
 * Exercises the launcher end to end under Robolectric through real input. Apps are installed with
 * LauncherStart, the launcher starts through the HOME intent, and taps and key presses are
 * dispatched to the window, each followed by idling the main looper. The tests then check the dock
 * and desktop contents, the next started activity, the drawer's visibility and sort order, the
 * Back order, and when Home may lock the screen through the settings row and the device admin
 * grant.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.miveren.launcher.dialog.SingleSelectDialog;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Joins the content descriptions of the page's icon views with spaces, in child order; the
     * default dock reads Mail Phone Applications.
     */
    private static String titles(CellLayout layout) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < layout.getShortcutsContainer().getChildCount(); i++) {
            s.append(layout.getShortcutsContainer().getChildAt(i).getContentDescription()).append(' ');
        }
        return s.toString().trim();
    }

    private static void tap(View root, View v) {
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        // The tap point is the view's centre in window coordinates, where a finger tap would land.
        float x = pos[0] + v.getWidth() / 2f, y = pos[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, so it counts as a tap rather than a long
        // press. Both events are dispatched before the idle, so the click work posted on up runs.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsTheAppsOnDockAndDesktopAgainAfterARestartAndATapStartsOne() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        // The dock holds Mail and Phone in sorted order, and child order puts the drawer button,
        // titled Applications, last.
        assertEquals("Mail Phone Applications", titles(launcher.getHotseat().getCellLayoutById(0)));
        ComponentName phone = new ComponentName("com.example.phone", "com.example.phone.Main");
        // Phone is also placed on desktop page 1 at cell 2,3, which makes a second page exist.
        launcher.addAppShortcut(phone, ItemInfo.CONTAINER_DESKTOP, 1, new int[] { 2, 3 });
        // Finishing this launcher and pressing Home again builds a new one, so everything checked
        // next comes from what was saved.
        launcher.finish();

        Launcher again = (Launcher) LauncherStart.pressHome();
        View root = LauncherStart.layOut(again);
        Workspace workspace = Launcher.getWorkspace();
        // The workspace has two pages: page 0 and page 1, which holds the Phone shortcut.
        assertEquals(2, workspace.getChildCount());
        assertEquals("Mail Phone Applications", titles(again.getHotseat().getCellLayoutById(0)));
        CellLayout page = workspace.getCellLayout(1);
        assertEquals("Phone", titles(page));
        View icon = page.getShortcutsContainer().getChildAt(0);
        // The saved cell comes back as the icon's layout params.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);

        // Page 1 is made current before the tap, so the touch goes to that page's icon.
        workspace.setCurrentPage(1);
        tap(root, icon);
        assertEquals(phone, shadowOf(again).getNextStartedActivity().getComponent());
    }

    /** Presses the key on the window, held for a long press when held is set. */
    private static void press(Launcher launcher, int key, boolean held) {
        // Key events go to the decor view, the window's root, as hardware keys reach the focused
        // window.
        View window = launcher.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0));
        if (held) {
            // This second DOWN has repeat count 1 and FLAG_LONG_PRESS, as when a key is held. The
            // arguments after the key code are repeat count, meta state, device id, scan code and
            // flags.
            window.dispatchKeyEvent(new KeyEvent(now, now + 600, KeyEvent.ACTION_DOWN, key, 1, 0, -1, 0, KeyEvent.FLAG_LONG_PRESS));
        }
        // UP at 700 ms ends the press; after a held press the tests expect the short-press action
        // not to run.
        window.dispatchKeyEvent(new KeyEvent(now, now + 700, KeyEvent.ACTION_UP, key, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dock's drawer button, at its cell (pref_app_drawer_icon_position, 1). */
    private static View drawerButton(Launcher launcher) {
        // Cell 1 of dock page 0 is expected to hold the drawer button, and the assertion fails at
        // once if something else is there.
        View button = launcher.getHotseat().getCellLayoutById(0).getChildAt(1, 0, null);
        assertEquals("Applications", button.getContentDescription());
        return button;
    }

    @Test
    public void theDocksDrawerButtonOpensTheDrawerWhereATapStartsAnApp() throws Exception {
        LauncherStart.installApps("com.example.phone/Phone", "com.example.mail/Mail", "com.example.maps/Maps");
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        View root = LauncherStart.layOut(launcher);
        CellLayout dock = launcher.getHotseat().getCellLayoutById(0);
        // With three apps, Mail and Maps take cells 0 and 2 on either side of the drawer button,
        // and Phone, third in sorted order, is not in the dock.
        assertEquals("Mail", dock.getChildAt(0, 0, null).getContentDescription());
        assertEquals("Maps", dock.getChildAt(2, 0, null).getContentDescription());
        tap(root, drawerButton(launcher));
        assertEquals(View.VISIBLE, launcher.getAppsCustomizeContent().getVisibility());
        // The drawer is laid out, the looper run and the drawer laid out again, so the grid has
        // child views with positions before one is tapped.
        LauncherStart.layOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        root = LauncherStart.layOut(launcher);
        GridView grid = ((AppsGridPage) launcher.getAppsCustomizeContent().getPage()).getGrid();
        // Child 2 of the grid is expected to be Phone, third after Mail and Maps in sorted order.
        tap(root, grid.getChildAt(2));
        // Idling a full second lets any delayed launch work run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new ComponentName("com.example.phone", "com.example.phone.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void theMenuKeyOpensTheSettings() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        // A short MENU press on the home screen starts the settings.
        press(launcher, KeyEvent.KEYCODE_MENU, false);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongMenuPressRunsItsStoredActionAndNotTheSettings() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        press(launcher, KeyEvent.KEYCODE_MENU, true);
        // With no stored action, a long press starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Action 4 for the long MENU press is stored as a string. The assertions then expect it to
        // open the drawer, with no activity started and no dialog shown.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_long_press_menu_button", "4").commit();
        press(launcher, KeyEvent.KEYCODE_MENU, true);
        assertEquals(View.VISIBLE, launcher.getAppsCustomizeContent().getVisibility());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The drawer grid's app titles in order. */
    private static String apps(Launcher launcher) {
        // Items are read from the adapter rather than from child views, so every app counts even
        // if the grid has not created a view for it.
        ListAdapter adapter = ((AppsGridPage) launcher.getAppsCustomizeContent().getPage()).getGrid().getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(((ItemInfo) adapter.getItem(i)).title).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void menuInTheDrawerPicksTheSortStyleAndTheDrawerSortsAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LauncherStart.installApps("com.example.old/Aa", "com.example.mid/Bb", "com.example.new/Cc");
        String[] apps = { "com.example.old", "com.example.mid", "com.example.new" };
        int[] days = { 100, 10, 0 };
        for (int i = 0; i < 3; i++) {
            // Install times are 100 days, 10 days and 0 days ago, each one more hour earlier, so
            // Aa is the oldest and Cc the newest while sorted order stays Aa Bb Cc.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(apps[i]).firstInstallTime =
                    System.currentTimeMillis() - days[i] * 24L * 3600 * 1000 - 3600 * 1000;
        }
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        tap(LauncherStart.layOut(launcher), drawerButton(launcher));
        LauncherStart.layOut(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        // The default sort is alphabetical.
        assertEquals("Aa Bb Cc", apps(launcher));

        // MENU with the drawer open shows the sort dialog instead of starting the settings.
        press(launcher, KeyEvent.KEYCODE_MENU, false);
        SingleSelectDialog dialog = (SingleSelectDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The dialog's list is the first child of its custom frame. Each row is a label then a
        // radio button, and the checked row gets a star in the joined text.
        ListView list = (ListView) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            rows.append(((TextView) row.getChildAt(0)).getText())
                    .append(((RadioButton) row.getChildAt(1)).isChecked() ? "* " : " ");
        }
        assertEquals("Alphabetical* Newest first Oldest first", rows.toString().trim());
        // Clicking row 1, Newest first, must close the dialog, store style 1 and re-sort the open
        // drawer at once to Cc Bb Aa.
        list.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, LauncherPreferences.getAppsSortStyle(launcher));
        assertEquals("Cc Bb Aa", apps(launcher));
    }

    @Test
    public void backClosesAnOpenFolderFirstAndOnTheBareHomeScreenLeavesTheLauncherRunning() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.pressHome();
        // A folder is opened and then the drawer, so two layers are open on top of the home
        // screen.
        FolderIcon icon = launcher.addFolder(ItemInfo.CONTAINER_DESKTOP, 0, new int[] { 0, 0 });
        icon.performClick();
        drawerButton(launcher).performClick();
        // The first BACK removes the open folder from its parent and leaves the drawer showing.
        // The second hides the drawer, and the third, on the bare home screen, must not finish the
        // activity.
        press(launcher, KeyEvent.KEYCODE_BACK, false);
        assertNull(icon.getFolder().getParent());
        assertEquals(View.VISIBLE, launcher.getAppsCustomizeContent().getVisibility());
        press(launcher, KeyEvent.KEYCODE_BACK, false);
        assertEquals(View.GONE, launcher.getAppsCustomizeContent().getVisibility());
        press(launcher, KeyEvent.KEYCODE_BACK, false);
        assertFalse(launcher.isFinishing());
    }

    /** The row's notice, confirmed. */
    private static void gotIt() {
        // Presses OK on the newest alert dialog, the notice the row shows when it is ticked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeInFrontTurnsTheScreenOffOnlyWithTheRowTickedAndTheGrantGiven() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The launcher is started by the HOME intent and given window focus, so later newIntent
        // calls with HOME count as Home pressed while it is in front.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup().windowFocusChanged(true);
        KeyguardManager keyguard = (KeyguardManager) controller.get().getSystemService(Context.KEYGUARD_SERVICE);
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        Preference row = setting.findPreference("pref_guesture_home_button_to_turn_off_screen");
        // Ticking the row shows a notice, then asks Android to add ScreenOffAdmin as a device
        // administrator.
        row.performClick(setting.getPreferenceScreen());
        gotIt();
        Intent ask = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(new ComponentName(setting, ScreenOffAdmin.class), ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // Cancelling the request leaves the row unticked, and Home does not lock the screen.
        shadowOf(setting).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(((CheckBoxPreference) row).isChecked());
        controller.newIntent(home);
        assertFalse(keyguard.isKeyguardLocked());

        row.performClick(setting.getPreferenceScreen());
        gotIt();
        // Android makes the launcher a device administrator and answers OK.
        DevicePolicyManager policy = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The admin is marked active before the OK result arrives, as Android would do after the
        // user agrees.
        shadowOf(policy).setActiveAdmin(new ComponentName(setting, ScreenOffAdmin.class));
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT does not lock the screen, so only Home
        // pressed while the launcher is already in front turns it off.
        controller.newIntent(new Intent(home).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertFalse(keyguard.isKeyguardLocked());
        // Unticking the row needs no notice, and with the row off Home does not lock even though
        // the grant is in place.
        row.performClick(setting.getPreferenceScreen());
        controller.newIntent(home);
        assertFalse(keyguard.isKeyguardLocked());
        // Ticked again with the admin already active, the row only needs its notice confirmed, and
        // the next Home locks the screen.
        row.performClick(setting.getPreferenceScreen());
        gotIt();
        controller.newIntent(home);
        assertTrue(keyguard.isKeyguardLocked());
        // The grant taken back in the phone's settings: Home only closes what is open.
        shadowOf(keyguard).setKeyguardLocked(false);
        // Once the admin is removed, the ticked row alone is not enough, and Home leaves the
        // keyguard unlocked.
        policy.removeActiveAdmin(new ComponentName(setting, ScreenOffAdmin.class));
        controller.newIntent(home);
        assertFalse(keyguard.isKeyguardLocked());
    }
}

