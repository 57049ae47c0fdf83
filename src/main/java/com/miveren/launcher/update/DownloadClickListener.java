package com.miveren.launcher.update;

import android.view.View;

import com.miveren.launcher.util.SystemHelper;

final class DownloadClickListener
implements View.OnClickListener
{
	final CheckUpdateActivity activity;
	private final String url;

	DownloadClickListener(CheckUpdateActivity paramCheckUpdateActivity, String paramString)
	{
		activity = paramCheckUpdateActivity;
		url = paramString;
	}

	public final void onClick(View paramView)
	{
		SystemHelper.openBrowser(activity, url);
		activity.finish();
	}
}
