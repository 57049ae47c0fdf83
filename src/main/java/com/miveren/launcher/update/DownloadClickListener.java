/*
 * Opens the update's download URL in a browser through SystemHelper, then closes the update-check
 * screen.
 */
package com.miveren.launcher.update;

import android.view.View;

import com.miveren.launcher.util.SystemHelper;

final class DownloadClickListener
implements View.OnClickListener
{
	final CheckUpdateActivity activity;
	private final String url;

	DownloadClickListener(CheckUpdateActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	public final void onClick(View v)
	{
		SystemHelper.openBrowser(activity, url);
		activity.finish();
	}
}
