package com.miveren.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miveren.launcher.gmail.GmailConstants;
import com.miveren.launcher.gmail.GmailLabels;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.util.HashMap;

/**
 * The counts drawn on the apps' icons: while their boxes are on, the call log's new missed calls,
 * the SMS inbox's unread messages and the Google accounts' unread Gmail inbox, each on the app
 * chosen for it (pref_more_..._count_string); while "Show notifications" is on, the notifications
 * the accessibility service broadcasts (CHANGE_NOTIFICATION) for an app since it was last started
 * from the launcher. The three are read when the launcher starts or comes back and when their data
 * change; a provider that is absent or refuses leaves its count off.
 */
final class UnreadCounts extends BroadcastReceiver {
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri GMAIL_URI = Uri.parse("content://com.google.android.gm");

    private final Launcher launcher;
    /** The three counts by the chosen app's component. */
    private final HashMap<ComponentName, Integer> counts = new HashMap<ComponentName, Integer>();
    /** The notifications by package, since the app was last started from the launcher. */
    private final HashMap<String, Integer> notifications = new HashMap<String, Integer>();
    private boolean notificationsShown;

    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    UnreadCounts(Launcher launcher) {
        this.launcher = launcher;
        launcher.registerReceiver(this, new IntentFilter("com.miveren.launcher.accessibility.CHANGE_NOTIFICATION"));
        launcher.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
        launcher.getContentResolver().registerContentObserver(SMS_URI, true, observer);
        launcher.getContentResolver().registerContentObserver(GMAIL_URI, true, observer);
    }

    void unregister() {
        launcher.unregisterReceiver(this);
        launcher.getContentResolver().unregisterContentObserver(observer);
    }

    /** Reads the counts whose boxes are on and draws the icons again. */
    void refresh() {
        counts.clear();
        notificationsShown = LauncherPreferences.isShowNotification(launcher);
        if (LauncherPreferences.isMissedCallCountShown(launcher)) {
            put("pref_more_missed_call_count_string", count(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?", String.valueOf(CallLog.Calls.MISSED_TYPE), "1"));
        }
        if (LauncherPreferences.isUnreadSmsCountShown(launcher)) {
            put("pref_more_unread_sms_count_string", count(Uri.withAppendedPath(SMS_URI, "inbox"), "read=?", "0"));
        }
        if (LauncherPreferences.isUnreadGmailCountShown(launcher)) {
            int unread = 0;
            for (Account account : AccountManager.get(launcher).getAccountsByType("com.google")) {
                Cursor c = query(GmailLabels.labelsUri(account.name), new String[] { GmailConstants.CANONICAL_NAME,
                        GmailConstants.NUM_UNREAD_CONVERSATIONS }, null);
                while (c != null && c.moveToNext()) {
                    unread += GmailConstants.INBOX.equals(c.getString(0)) ? c.getInt(1) : 0;
                }
                if (c != null) {
                    c.close();
                }
            }
            put("pref_more_unread_gmail_count_string", unread);
        }
        invalidate(launcher.getDragLayer());
    }

    /** Adds the count to the app chosen under the key ("package;class;"). */
    private void put(String key, int count) {
        String[] app = LauncherPreferences.getKeyedString(launcher, key).split(";");
        ComponentName cn = new ComponentName(app[0], app[1]);
        counts.put(cn, count + (counts.containsKey(cn) ? counts.get(cn) : 0));
    }

    /** The provider's rows that match, or 0 when it is absent or refuses. */
    private int count(Uri uri, String selection, String... args) {
        Cursor c = query(uri, new String[] { "_id" }, selection, args);
        int count = c == null ? 0 : c.getCount();
        if (c != null) {
            c.close();
        }
        return count;
    }

    private Cursor query(Uri uri, String[] projection, String selection, String... args) {
        try {
            return launcher.getContentResolver().query(uri, projection, selection, args, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A notification for the package counts on its icons while "Show notifications" is on. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LauncherPreferences.isShowNotification(context)) {
            String pkg = intent.getStringExtra("extra_notification_package");
            notifications.put(pkg, 1 + (notifications.containsKey(pkg) ? notifications.get(pkg) : 0));
            invalidate(launcher.getDragLayer());
        }
    }

    /** The app was started from the launcher: its notifications are seen. */
    void onAppStarted(Intent intent) {
        if (intent.getComponent() != null && notifications.remove(intent.getComponent().getPackageName()) != null) {
            invalidate(launcher.getDragLayer());
        }
    }

    /** The count on the icons that launch the intent's component, as Workspace.getViewsForIntent finds them. */
    int countFor(Intent intent) {
        ComponentName cn = intent == null ? null : intent.getComponent();
        if (cn == null) {
            return 0;
        }
        Integer notified = notificationsShown ? notifications.get(cn.getPackageName()) : null;
        return (counts.containsKey(cn) ? counts.get(cn) : 0) + (notified == null ? 0 : notified);
    }

    /** Draws the icon's count above 0 in a red disc at the top right corner of its picture. */
    static void drawCount(TextView icon, Canvas canvas) {
        Launcher launcher = Launcher.sInstance;
        int count = launcher == null || launcher.getUnreadCounts() == null || !(icon.getTag() instanceof ItemInfo) ? 0
                : launcher.getUnreadCounts().countFor(((ItemInfo) icon.getTag()).getIntent());
        if (count <= 0) {
            return;
        }
        Drawable picture = icon.getCompoundDrawables()[1];
        float r = icon.getTextSize() * 0.8f;
        float x = icon.getScrollX() + (icon.getWidth() + (picture == null ? 0 : picture.getBounds().width())) / 2f - r / 2;
        float y = icon.getScrollY() + icon.getPaddingTop() + r;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), x, y + r * 0.4f, paint);
    }

    /** Has the view and all it holds (desktop, dock, open folder, drawer) drawn again. */
    private static void invalidate(View view) {
        view.invalidate();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            invalidate(((ViewGroup) view).getChildAt(i));
        }
    }
}
