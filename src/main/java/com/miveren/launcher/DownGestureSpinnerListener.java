/*
 * Records the dock down-gesture action chosen in a spinner on the workspace. Two positions start a
 * further step: 6 opens an app chooser for the down gesture, and 7 asks for a shortcut after
 * noting the pending gesture type.
 */
package com.miveren.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.util.SystemHelper;

/**
 * Stores the down-gesture choice, mirroring UpGestureSpinnerListener but with gesture type 4.
 */
final class DownGestureSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Workspace workspace;

	DownGestureSpinnerListener(final Workspace ws) {
		this.workspace = ws;
	}

	public final void onItemSelected(final AdapterView parent, final View view,
			final int position, final long id) {
		// The raw spinner position is stored as the action, so the spinner order must match the
		// action values.
		this.workspace.downGestureAction = position;
		if (position == 6) {
			ChoseNotificationAppActivity.show(Workspace.launcher, Workspace.downGestureApp, "pref_dock_app_up_and_down", 4);
		}
		if (position == 7) {
			// Set before the shortcut request so the later result is known to belong to the down
			// gesture.
			Workspace.pendingGestureType = 4;
			SystemHelper.createAppShortcut(Workspace.launcher, 2013);
		}
	}

	public final void onNothingSelected(final AdapterView parent) {
	}
}
