/*
 * Adds a dropped app or widget to the launcher at the workspace's current target cell once run.
 * The item's type picks the call: type 1 adds an app shortcut by component name, and type 4 adds a
 * widget sized by the info's spans.
 */
package com.miveren.launcher;

final class AddItemRunnable implements Runnable {
	private final long containerId;
	private final ItemInfo info;
	/**
	 * The item decides the type and the component or widget, while info supplies only the span.
	 */
	private final AppItemInfo item;
	private final long screenId;
	final Workspace workspace;

	AddItemRunnable(final Workspace ws, final AppItemInfo item,
			final ItemInfo info, final long containerId, final long screenId) {
		this.workspace = ws;
		this.item = item;
		this.info = info;
		this.containerId = containerId;
		this.screenId = screenId;
	}

	public final void run() {
		switch (this.item.itemType) {
		case 1:
			Workspace.launcher.addAppShortcut(this.item.componentName, this.containerId, this.screenId,
					this.workspace.targetCell);
			break;
		case 4:
			Workspace.launcher.addAppWidget((WidgetItemInfo) this.item, this.containerId, this.screenId,
					this.workspace.targetCell, new int[] { this.info.spanX, this.info.spanY });
			break;
		// Any other item type throws, so callers may only post these two types.
		default:
			throw new IllegalStateException("Unknown item type: " + this.item.itemType);
		}
	}
}
