/*
 * Passes clicks on the view it listens to on to the workspace's click handler, ignoring which view
 * was clicked.
 */
package com.miveren.launcher;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {
	final Workspace workspace;

	WorkspaceClickListener(final Workspace ws) {
		this.workspace = ws;
	}

	public final void onClick(final View view) {
		this.workspace.handleClick();
	}
}
