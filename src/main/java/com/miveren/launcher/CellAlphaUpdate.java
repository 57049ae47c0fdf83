/*
 * Sets one cell layout's background alpha on each animation step by blending the workspace's start
 * and end alpha for that page.
 */
package com.miveren.launcher;

final class CellAlphaUpdate extends LauncherAnimatorUpdateListener {
	private final CellLayout layout;
	private final int index;
	final Workspace workspace;

	CellAlphaUpdate(final Workspace ws, final CellLayout layout,
			final int index) {
		this.workspace = ws;
		this.layout = layout;
		this.index = index;
	}

	@Override
	public final void onUpdate(final float fromWeight, final float toWeight) {
		// With weights 0.25 and 0.75, a start of 0 and an end of 1, the alpha is 0.75.
		this.layout.setBackgroundAlpha(fromWeight * this.workspace.startBackgroundAlphas[this.index]
				+ toWeight * this.workspace.endBackgroundAlphas[this.index]);
	}
}
