/*
 * Saves the dock icon's up and down gesture settings when the dialog button is clicked. The stored
 * setting is a flat list of five-field records: item id, gesture type, action, app and extra, each
 * field followed by "::". The first pass finds this item's old records of type 3 or 4. The second
 * pass copies every other record, and saveDockSettings then appends fresh type 3 and type 4
 * records built from the workspace's current choices. The dock gesture flag ends up true if any
 * kept record or either new action is nonzero.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import java.util.ArrayList;

final class DockGestureSaveListener implements DialogInterface.OnClickListener {
	private final ItemInfo item;
	/**
	 * Split fields of the saved setting, five strings per record.
	 */
	private final String[] entries;
	final Workspace workspace;

	DockGestureSaveListener(final Workspace ws, final ItemInfo item, final String[] entries) {
		this.workspace = ws;
		this.item = item;
		this.entries = entries;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		ItemInfo info = item;
		String[] values = entries;
		if (values != null) {
			// Start indexes, kept as strings, of this item's records to drop.
			ArrayList matchedIndices = new ArrayList();
			String itemId = String.valueOf(info.id);
			for (int i = 0;; i += 5) {
				if (i >= values.length) {
					StringBuffer buffer = new StringBuffer();
					// Reset before the copy so only kept records and the new actions can turn it
					// back on.
					Launcher.dockGesturesEnabled = false;
					for (int j = 0;; j += 5) {
						if (j >= values.length) {
							saveDockSettings(buffer);
							return;
						}
						// True when this record's start index was marked in the first pass, so the
						// record is left out.
						Boolean matched = false;
						for (int k = 0;; k++) {
							if (k >= matchedIndices.size()) {
								if (matched) {
									break;
								}
								// With fewer than five strings in total, no record is copied.
								if (values.length < 5) {
									break;
								}
								// A kept record whose action field is not "0" means some gesture
								// is still set, so the flag is turned on.
								if (!values[(j + 2)].equals("0"))
									Launcher.dockGesturesEnabled = true;
								buffer
										.append(values[j])
										.append("::")
										.append(values[(j + 1)])
										.append("::")
										.append(values[(j + 2)])
										.append("::")
										.append(values[(j + 3)])
										.append("::")
										.append(values[(j + 4)])
										.append("::");
								break;
							}
							if (((String) matchedIndices.get(k))
									.equals(String.valueOf(j))) {
								matched = true;
							}
						}
					}
				}
				// Example: with entries 7,3,2,a,x,9,3,0,b,y and item id 7, index 0 is marked and
				// only the record at index 5 is kept.
				if (values[i].equals(itemId)) {
					if (values[(i + 1)].equals("3")) {
						matchedIndices.add(String.valueOf(i));
					} else if (values[(i + 1)].equals("4")) {
						matchedIndices.add(String.valueOf(i));
					}
				}
			}
		}
		// With no entries, only the two new records are saved, and the flag keeps its earlier
		// value.
		saveDockSettings(new StringBuffer());
	}

	/**
	 * Writes the enabled flag, then appends this item's up record of type 3 and down record of
	 * type 4 after the kept records and stores the whole string.
	 */
	private void saveDockSettings(StringBuffer buffer) {
		if ((workspace.upGestureAction != 0) || (workspace.downGestureAction != 0))
			Launcher.dockGesturesEnabled = true;
		if (Launcher.dockGesturesEnabled)
			LauncherPreferences.setDockAppUpAndDownEnabled(Workspace.launcher, true);
		else {
			LauncherPreferences.setDockAppUpAndDownEnabled(Workspace.launcher, false);
		}
		buffer.append(this.item.id).append("::").append("3")
				.append("::").append(workspace.upGestureAction).append("::")
				.append(Workspace.upGestureApp).append("::").append(Workspace.upGestureExtra)
				.append("::");
		buffer.append(this.item.id).append("::").append("4")
				.append("::").append(workspace.downGestureAction).append("::")
				.append(Workspace.downGestureApp).append("::").append(Workspace.downGestureExtra)
				.append("::");
		LauncherPreferences.setDockAppUpAndDown(Workspace.launcher, buffer.toString());
	}
}
