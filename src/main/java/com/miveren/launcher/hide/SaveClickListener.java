/*
 * When its view is clicked, saves the current selection through the activity and then closes it.
 */
package com.miveren.launcher.hide;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final ChoseNotificationAppActivity activity;
	
	SaveClickListener(ChoseNotificationAppActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.saveSelection();
		activity.finish();
	}
}
