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
	
	public final void onClick(View paramView)
	{
		int i = preferences.getInt("notice_show_times", 0);
		if (i != -1) {
			SharedPreferences.Editor localEditor = preferences.edit();
			i--;
			localEditor.putInt("notice_show_times", i).commit();
		}
		activity.finish();
	}
}
