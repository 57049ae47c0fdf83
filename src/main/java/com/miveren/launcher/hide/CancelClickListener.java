/*
 * Closes the app-selection activity without saving when its view is clicked.
 */
package com.miveren.launcher.hide;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChoseNotificationAppActivity activity;
	
	CancelClickListener(ChoseNotificationAppActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.finish();
	}
}
