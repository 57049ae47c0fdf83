/*
 * Runs later as a pending drag step that starts a folder preview over one cell of a layout. It
 * replaces any running preview, then switches the workspace into folder-creation drag mode.
 */
package com.miveren.launcher;

final class PendingDragTask implements PendingTask {
	int cellX;
	int cellY;
	CellLayout layout;

	public PendingDragTask(final Workspace ws,
			CellLayout layout, int cellX,
			int cellY) {
		this.workspace = ws;
		this.layout = layout;
		this.cellX = cellX;
		this.cellY = cellY;
	}

	@Override
	public final void execute() {
		// Cancelling the old preview first keeps at most one preview in the workspace.
		if (workspace.folderPreview != null)
			workspace.folderPreview.cancel();
		workspace.folderPreview = new FolderPreviewDrawer(Workspace.launcher, null);
		workspace.folderPreview.setCell(this.cellX, this.cellY);
		workspace.folderPreview.setCellLayout(this.layout);
		workspace.folderPreview.start();
		// The layout shows the accept effect only after the preview has started, and its drag
		// outlines are cleared so they don't draw over it.
		this.layout.showFolderAccept(workspace.folderPreview);
		this.layout.clearDragOutlines();
		workspace.setDragMode(Workspace.DRAG_MODE_CREATE_FOLDER);
	}

	final Workspace workspace;
}
