/*
 * Opens the market URL from the update result through SystemHelper, then closes the update-check
 * screen.
 */
package com.miveren.launcher.update;

import android.view.View;

import com.miveren.launcher.util.SystemHelper;

final class UrlClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	private final String url;
	
	UrlClickListener(CheckUpdateActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	public final void onClick(View v) {
		SystemHelper.openPlayStoreUrl(activity, url);
		activity.finish();
	}
}
