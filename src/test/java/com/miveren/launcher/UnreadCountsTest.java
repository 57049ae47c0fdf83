package com.miveren.launcher;

import static com.miveren.launcher.LauncherStart.icon;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.miveren.accessibility.NotificationAccessibilityService;
import com.miveren.launcher.hide.AppEntry;
import com.miveren.launcher.hide.ChoseNotificationAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The counts drawn on the chosen apps' icons; LEGACY graphics keep the text a canvas is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class UnreadCountsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Launcher launcher;

    /** A phone's provider: one table with the columns the counts read, queried with their selection. */
    public static class Table extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER, read INTEGER,"
                    + " canonicalName TEXT, numUnreadConversations INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("t", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("t", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    public UnreadCountsTest() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LauncherStart.installApps("com.example.phone/Phone", "com.example.messages/Messages", "com.example.mail/Mail");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void home() throws Exception {
        launcher = (Launcher) LauncherStart.pressHome();
        LauncherStart.layOut(launcher);
        idle();
    }

    private void insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        context.getContentResolver().insert(uri, values);
        idle();
    }

    /** Clicks the box in the settings; when that ticks it, picks the app in the chooser it opens and saves. */
    private static void tick(String key, String label) {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference(key).performClick(setting.getPreferenceScreen());
        Intent intent = shadowOf(setting).getNextStartedActivity();
        if (intent != null) {
            Activity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, intent).setup().get();
            ListView list = (ListView) chooser.findViewById(R.id.app_list);
            for (int i = 0; i < list.getCount(); i++) {
                if (label.equals(((AppEntry) list.getItemAtPosition(i)).label)) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
            chooser.findViewById(R.id.save_button).performClick();
        }
    }

    /** The text drawn on the app's dock icon (which has no label): its count, or "" for none. */
    private String count(String title) {
        View icon = icon(launcher.getDragLayer(), title);
        Canvas canvas = new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888));
        icon.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text);
        }
        return text.toString();
    }

    @Test
    public void newMissedCallsShowOnTheChosenAppWhileTheBoxIsOnAndNoneAtZero() throws Exception {
        Robolectric.buildContentProvider(Table.class).create("call_log");
        tick("pref_more_missed_call_count", "Phone");
        home();
        assertEquals("", count("Phone"));
        insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
        insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
        insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 0);
        insert(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.INCOMING_TYPE, "new", 1);
        assertEquals("2", count("Phone"));
        assertEquals("", count("Messages"));
        tick("pref_more_missed_call_count", "Phone");
        home();
        assertEquals("", count("Phone"));
    }

    @Test
    public void unreadSmsInTheInboxShowOnTheChosenAppWhileTheBoxIsOn() throws Exception {
        Robolectric.buildContentProvider(Table.class).create("sms");
        insert(Uri.parse("content://sms/inbox"), "read", 0);
        insert(Uri.parse("content://sms/inbox"), "read", 0);
        insert(Uri.parse("content://sms/inbox"), "read", 1);
        home();
        assertEquals("", count("Messages"));
        tick("pref_more_unread_sms_count", "Messages");
        home();
        assertEquals("2", count("Messages"));
        assertEquals("", count("Phone"));
    }

    @Test
    public void unreadGmailInboxShowsOnTheChosenAppAndAnAbsentProviderShowsNone() throws Exception {
        shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.google"));
        tick("pref_more_unread_gmail_count", "Mail");
        home();
        assertEquals("", count("Mail"));
        Robolectric.buildContentProvider(Table.class).create("com.google.android.gm");
        insert(Uri.parse("content://com.google.android.gm/user@example.com/labels"), "canonicalName", "^i",
                "numUnreadConversations", 4);
        insert(Uri.parse("content://com.google.android.gm/user@example.com/labels"), "canonicalName", "^f",
                "numUnreadConversations", 7);
        assertEquals("4", count("Mail"));
    }

    @Test
    public void notificationsCountOnTheirAppUntilItIsStartedAndOnlyWhileShown() throws Exception {
        Intent notification = new Intent("com.miveren.launcher.accessibility.CHANGE_NOTIFICATION")
                .setPackage(context.getPackageName()).putExtra("extra_notification_package", "com.example.mail");
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        setting.findPreference("pref_desktop_show_notification").performClick(setting.getPreferenceScreen());
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + NotificationAccessibilityService.class.getName());
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK, null);
        home();
        context.sendBroadcast(notification);
        context.sendBroadcast(notification);
        idle();
        assertEquals("2", count("Mail"));
        assertEquals("", count("Phone"));
        icon(launcher.getDragLayer(), "Mail").performClick();
        assertEquals("", count("Mail"));

        setting.findPreference("pref_desktop_show_notification").performClick(setting.getPreferenceScreen());
        home();
        context.sendBroadcast(notification);
        idle();
        assertEquals("", count("Mail"));
    }
}
