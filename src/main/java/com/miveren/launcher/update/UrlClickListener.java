package com.miveren.launcher.update;

import android.content.Context;
import android.view.View;

import com.miveren.launcher.util.SystemHelper;

final class UrlClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	private final String url;
	
	UrlClickListener(CheckUpdateActivity paramCheckUpdateActivity, String paramString) {
		activity = paramCheckUpdateActivity;
		url = paramString;
	}
	
	public final void onClick(View paramView) {
		SystemHelper.openPlayStoreUrl((Context) activity, url);
		activity.finish();
	}
}
