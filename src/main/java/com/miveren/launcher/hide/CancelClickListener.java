package com.miveren.launcher.hide;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChoseNotificationAppActivity activity;
	
	CancelClickListener(ChoseNotificationAppActivity paramChoseAppActivity) {
		activity = paramChoseAppActivity;
	}
	
	public final void onClick(View paramView) {
		activity.finish();
	}
}
