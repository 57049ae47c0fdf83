/*
 * Runs on the IntentService worker thread, one intent at a time. checkForUpdate starts it with
 * ACTION_CHECK_UPDATE. onHandleIntent then takes the version file from the update_cache
 * preference, or from the server when the cache is not wanted or absent, caches it, fills the
 * result bundle and hands any notice fields to the handler created in onCreate.
 * ACTION_PUSH_MESSAGE intents skip the check and only post the notification through showNotice.
 */
package com.miveren.launcher.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.miveren.launcher.R;
import com.miveren.launcher.util.NetworkUtil;
import com.miveren.launcher.util.SystemHelper;

import org.json.JSONObject;

/**
 * Asks the update server (setting "pref_update_server") for its version file and answers the
 * caller's ResultReceiver: 0 with the change log, download and store addresses and whether this
 * build is the latest, 1 when the server cannot be read. A notice in the file goes to
 * UpdateNoticeHandler; its repeats come back as ACTION_PUSH_MESSAGE.
 */
public class CheckUpdateService extends IntentService
{
	static final String ACTION_CHECK_UPDATE = "com.miveren.launcher.ACTION_CHECK_UPDATE";
	static final String ACTION_PUSH_MESSAGE = "com.miveren.launcher.ACTION_PUSH_MESSAGE";
	/**
	 * Each key is read with JSONObject.getInt, so a notice missing any of them throws and the
	 * whole check reports code 1.
	 */
	private static final String[] NOTICE_INTS = { "notice_show_times", "notice_min_version",
			"notice_max_version", "notice_free_paid_all_users", "notice_id" };
	/**
	 * A fixed id, so each new notice notification replaces the previous one.
	 */
	private static final int NOTICE_NOTIFICATION = 1;
	private UpdateNoticeHandler handler;

	public CheckUpdateService()
	{
		super("CheckUpdateService");
	}

	public static void checkForUpdate(Context context, boolean manual, boolean useCache, ResultReceiver receiver)
	{
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_CHECK_UPDATE);
		intent.putExtra("use_cache", useCache);
		intent.putExtra("receiver", receiver);
		context.startService(intent);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler = new UpdateNoticeHandler(this);
	}

	protected void onHandleIntent(Intent intent)
	{
		if (intent == null)
			return;
		SharedPreferences preferences = PrefsProvider.get(this).getPreferences();
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			// A stored show count of 0 suppresses the notification.
			if (preferences.getInt("notice_show_times", 0) != 0)
				showNotice(intent.getStringExtra("title"));
			return;
		}
		if (!ACTION_CHECK_UPDATE.equals(intent.getAction()))
			return;
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		Bundle result = new Bundle();
		try {
			// The cache is read only when the caller asked for it; a missing cache falls through
			// to a fetch.
			String body = intent.getBooleanExtra("use_cache", false) ? preferences.getString("update_cache", null) : null;
			if (body == null) {
				String server = preferences.getString("pref_update_server", getString(R.string.default_update_server));
				body = NetworkUtil.httpGet(server + "/app/update/version_config.txt", new Bundle());
				// httpGet throws on any status but 200, so only a fetched body is stored; it is
				// written before parsing, so a later cached check reads exactly this text.
				preferences.edit().putString("update_cache", body).commit();
			}
			JSONObject json = new JSONObject(body);
			result.putString("change_log", json.optString("change_log", null));
			result.putString("http_url", json.optString("http_url"));
			result.putString("market_url", json.optString("market_url"));
			// A missing version_code throws and ends in code 1. Example: server 12 against
			// installed 12 gives true, and 13 gives false.
			result.putBoolean("is_latest", json.getInt("version_code") <= SystemHelper.getVersionCode(this));
			if (json.has("notice_id")) {
				Bundle notice = new Bundle();
				notice.putString("notice_title", json.optString("notice_title"));
				notice.putString("notice_content", json.optString("notice_content"));
				for (String key : NOTICE_INTS)
					notice.putInt(key, json.getInt(key));
				handler.obtainMessage(0, notice).sendToTarget();
			}
		} catch (Exception e) {
			if (receiver != null)
				receiver.send(1, null);
			return;
		}
		if (receiver != null)
			receiver.send(0, result);
	}

	/** Shows the stored notice as a notification that opens it in CheckUpdateActivity. */
	void showNotice(String title)
	{
		Intent intent = new Intent(this, CheckUpdateActivity.class);
		intent.putExtra("extra_push_message", true);
		// Needed because the activity is started from outside an activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(PrefsProvider.get(this).getPreferences().getString("notice_show_msg", ""))
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTICE_NOTIFICATION, notification);
	}
}
