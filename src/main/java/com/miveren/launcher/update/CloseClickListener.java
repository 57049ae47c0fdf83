/*
 * Closes the update-check screen when clicked; it is the middle button's action during a check.
 */
package com.miveren.launcher.update;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	
	CloseClickListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
