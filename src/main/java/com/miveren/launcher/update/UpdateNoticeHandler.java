/*
 * Processes notice messages for CheckUpdateService on the handler's thread. A message with what 0
 * carries a Bundle that describes the notice, and each new notice id is recorded. When the current
 * app version and audience match, the notice text and show count are saved, a daily repeating
 * alarm is set if the notice should recur, and the service shows it.
 */
package com.miveren.launcher.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.SystemHelper;

final class UpdateNoticeHandler extends Handler
{
	final CheckUpdateService service;
	
	UpdateNoticeHandler(CheckUpdateService paramUpdateService)
	{
		service = paramUpdateService;
	}
	
	public final void handleMessage(Message paramMessage)
	{
		super.handleMessage(paramMessage);
		switch (paramMessage.what)
		{
		case 0:
			Bundle paramBundle = (Bundle)paramMessage.obj;
			String noticeContent = paramBundle.getString("notice_content");
			String noticeTitle = paramBundle.getString("notice_title");
			int showTimes = paramBundle.getInt("notice_show_times");
			int noticeMinVersion = paramBundle.getInt("notice_min_version");
			int noticeMaxVersion = paramBundle.getInt("notice_max_version");
			int freePaidAllUsers = paramBundle.getInt("notice_free_paid_all_users");
			int noticeId = paramBundle.getInt("notice_id");
			// Id -1 means there is no notice. An id equal to the stored one (default 0) was
			// already handled, so it is skipped.
			if (noticeId != -1) {
			    SharedPreferences preferences = PrefsProvider.get(service).getPreferences();
			    int i = preferences.getInt("notice_id", 0);
			    boolean badge = i != noticeId;
			    if (!badge) {
					DebugLog.checkVerboseFlag();
			    }
			    else {
					// The new id is stored before the audience checks, so a notice that does not
					// apply is still never processed again.
					preferences.edit().putInt("notice_id", noticeId).commit();
					int currentVersionCode = SystemHelper.getVersionCode(service);
					// Both bounds are inclusive: with min 10 and max 20, version codes 10 through
					// 20 qualify.
					boolean inVersionRange = (noticeMinVersion <= currentVersionCode) && (currentVersionCode <= noticeMaxVersion);
					boolean premiumInstalled = SystemHelper.isPackageAndIntentAvailable(service, "com.miveren.launcher.prokey1", "com.miveren.launcher.PREMIUN_KEY");
					// audience 2 is skipped when the premium key is not installed
					boolean isRequestedUser = ((premiumInstalled) || (freePaidAllUsers != 2)) && inVersionRange;

					if (isRequestedUser) {
						DebugLog.checkVerboseFlag();
						preferences.edit().putInt("notice_show_times", showTimes).commit();
						preferences.edit().putString("notice_show_msg", noticeContent).commit();

						// A count above 1, or -1, schedules the repeating push. Cancelling first
						// replaces any earlier alarm for the same intent. The interval of 86400000
						// ms is 24 hours, and the first alarm is due immediately.
						if ((showTimes > 1) || (showTimes == -1)) {
							Intent localIntent = new Intent("com.miveren.launcher.ACTION_PUSH_MESSAGE");
							localIntent.setClass(service, CheckUpdateService.class);
							localIntent.putExtra("title", noticeTitle);
							PendingIntent localPendingIntent = PendingIntent.getService(service, 0, localIntent, 268435456);
							AlarmManager localAlarmManager = (AlarmManager)service.getSystemService("alarm");
							localAlarmManager.cancel(localPendingIntent);
							localAlarmManager.setInexactRepeating(1, System.currentTimeMillis(), 86400000L, localPendingIntent);
						}
						DebugLog.checkVerboseFlag();
						service.showNotice(noticeTitle);
					}
			    }
			}
			break;
		default:
		}
	}
}
