/*
 * Closes the notice screen and counts the notice's remaining show times down by one, so 3 becomes
 * 2. A value of -1 is left unchanged.
 */
package com.miveren.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

final class NoticeClickListener
implements View.OnClickListener
{
	final CheckUpdateActivity activity;
	private final SharedPreferences preferences;
	
	NoticeClickListener(CheckUpdateActivity checkUpdateActivity, SharedPreferences sharedPreferences)
	{
		activity = checkUpdateActivity;
		preferences = sharedPreferences;
	}
	
	public final void onClick(View v)
	{
		// Defaults to 0 when no count has been stored.
		int showTimes = preferences.getInt("notice_show_times", 0);
		if (showTimes != -1) {
			SharedPreferences.Editor editor = preferences.edit();
			showTimes--;
			editor.putInt("notice_show_times", showTimes).commit();
		}
		activity.finish();
	}
}
