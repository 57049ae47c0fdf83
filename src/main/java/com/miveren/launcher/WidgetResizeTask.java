package com.miveren.launcher;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Re-runs placement for a dragged item and shows where it would land.
 */
final class WidgetResizeTask implements PendingTask {
	int startX;
	int startY;
	AnimatedIconView info;
	float[] position;
	int spanX;
	int spanY;
	View view;

	public WidgetResizeTask(final Workspace ws, final float[] pos,
			int startX, int startY, int spanX, int spanY,
			AnimatedIconView info, View view) {
		this.workspace = ws;
		this.position = pos;
		this.startX = startX;
		this.startY = startY;
		this.spanX = spanX;
		this.spanY = spanY;
		this.view = view;
		this.info = info;
	}

	@Override
	public final void execute() {
		int[] resultSpan = new int[2];
		// The nearest area is found first, and its cell is kept as the last reorder point before
		// the layout reorders around it.
		this.workspace.targetCell = Workspace.findNearestArea(
				(int) this.workspace.dragCenter[0],
				(int) this.workspace.dragCenter[1], this.startX,
				this.startY, this.workspace.dragTargetLayout,
				this.workspace.targetCell);
		this.workspace.lastReorderX = this.workspace.targetCell[0];
		this.workspace.lastReorderY = this.workspace.targetCell[1];
		this.workspace.targetCell = this.workspace.dragTargetLayout.performReorder(
				(int) this.workspace.dragCenter[0],
				(int) this.workspace.dragCenter[1], this.startX,
				this.startY, this.spanX, this.spanY,
				this.view, this.workspace.targetCell, resultSpan, 0);
		// A negative coordinate means no placement was found, so the temporary reorder is
		// reverted.
		if ((this.workspace.targetCell[0] >= 0)
				&& (this.workspace.targetCell[1] >= 0))
			this.workspace.setDragMode(3);
		else
			this.workspace.dragTargetLayout.revertTempState();
		// A resize is drawn when the span chosen by the reorder differs from the requested one.
		boolean resized = (resultSpan[0] != this.spanX)
				|| (resultSpan[1] != this.spanY);
		CellLayout layout = this.workspace.dragTargetLayout;
		View dragView = this.view;
		Bitmap outline = this.workspace.dragOutline;
		float[] dragCenter = this.workspace.dragCenter;
		float[] dragCenterRef = this.workspace.dragCenter;
		layout.visualizeDropLocation(dragView, outline,
				this.workspace.targetCell[0],
				this.workspace.targetCell[1], resultSpan[0], resultSpan[1], resized,
				this.info.getOffset(), this.info.getRegion());
	}

	final Workspace workspace;
}
