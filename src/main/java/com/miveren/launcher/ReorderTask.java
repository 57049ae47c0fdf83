/*
 * Runs later as a pending drag step that reorders the items of the drag target layout around the
 * drag point. It finds the nearest free area for the minimum span, records it as the last reorder
 * cell, then asks the layout to reorder for the full span. Depending on whether a cell was found
 * it enters reorder mode or reverts the layout, and then it draws the drop outline.
 */
package com.miveren.launcher;

import android.view.View;

final class ReorderTask implements PendingTask {
	int minSpanX;
	int minSpanY;
	AnimatedIconView dragView;
	float[] dragCenter;
	int spanX;
	int spanY;
	View view;

	public ReorderTask(final Workspace ws, final float[] dragCenter,
			int minSpanX, int minSpanY, int spanX, int spanY,
			AnimatedIconView dragView, View view) {
		this.workspace = ws;
		this.dragCenter = dragCenter;
		this.minSpanX = minSpanX;
		this.minSpanY = minSpanY;
		this.spanX = spanX;
		this.spanY = spanY;
		this.view = view;
		this.dragView = dragView;
	}

	@Override
	public final void execute() {
		// Filled by performReorder with the span that was actually given.
		int[] resultSpan = new int[2];
		// The search uses the workspace's current drag center and minimum span, and it reuses the
		// workspace's target cell array.
		this.workspace.targetCell = Workspace.findNearestArea(
				(int) this.workspace.dragCenter[0],
				(int) this.workspace.dragCenter[1], this.minSpanX,
				this.minSpanY, this.workspace.dragTargetLayout,
				this.workspace.targetCell);
		// The cell found for the minimum span is saved before performReorder replaces the target
		// cell.
		this.workspace.lastReorderX = this.workspace.targetCell[0];
		this.workspace.lastReorderY = this.workspace.targetCell[1];
		this.workspace.targetCell = this.workspace.dragTargetLayout.performReorder(
				(int) this.workspace.dragCenter[0],
				(int) this.workspace.dragCenter[1], this.minSpanX,
				this.minSpanY, this.spanX, this.spanY,
				this.view, this.workspace.targetCell, resultSpan, 0);
		// A negative cell means no room was found, so the temporary moves are undone and the drag
		// mode is left as it was.
		if ((this.workspace.targetCell[0] >= 0)
				&& (this.workspace.targetCell[1] >= 0))
			this.workspace.setDragMode(Workspace.DRAG_MODE_REORDER);
		else
			this.workspace.dragTargetLayout.revertTempState();
		// Example: asking for 4 by 2 and getting 3 by 2 makes resized true.
		boolean resized = (resultSpan[0] != this.spanX)
				|| (resultSpan[1] != this.spanY);
		// The outline is drawn with the span actually given and the drag view's offset and region.
		this.workspace.dragTargetLayout.visualizeDropLocation(this.view, this.workspace.dragOutline,
				this.workspace.targetCell[0],
				this.workspace.targetCell[1], resultSpan[0], resultSpan[1], resized,
				this.dragView.getOffset(), this.dragView.getRegion());
	}

	final Workspace workspace;
}
