package com.miveren.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.util.SystemHelper;

/**
 * Stores the up-gesture choice. Positions 6 and 7 also start a follow-up flow.
 */
final class UpGestureSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Workspace workspace;

	UpGestureSpinnerListener(final Workspace ws) {
		this.workspace = ws;
	}

	public final void onItemSelected(final AdapterView parent, final View view,
			final int position, final long id) {
		// The position is stored before any follow-up, so the flow sees the new choice.
		this.workspace.upGestureAction = position;
		if (position == 6) {
			ChoseNotificationAppActivity.show(Workspace.launcher, Workspace.upGestureApp, "pref_dock_app_up_and_down", 3);
		}
		if (position == 7) {
			// pendingGestureType is set before the call, so the result can be matched to gesture
			// type 3.
			Workspace.pendingGestureType = 3;
			SystemHelper.createAppShortcut(Workspace.launcher, 2013);
		}
	}

	public final void onNothingSelected(final AdapterView parent) {
	}
}
