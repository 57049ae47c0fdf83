package com.miveren.launcher.update;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	
	CloseClickListener(CheckUpdateActivity paramCheckUpdateActivity) {
		activity = paramCheckUpdateActivity;
	}
	
	public final void onClick(View paramView) {
		activity.finish();
	}
}
