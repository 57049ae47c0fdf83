/*
 * Works as an item filter that collects workspace items whose component is in a given set. A match
 * inside a folder adds the item to that folder's list in foldedChildren. A match outside a folder
 * adds its view, looked up by item in viewsById, to the views list. Callers own all four
 * collections and read them after filtering.
 */
package com.miveren.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class ComponentCollector implements ItemFilter {
	private final HashSet componentNames;
	private final HashMap foldedChildren;
	private final ArrayList views;
	private final HashMap viewsById;
	final Workspace workspace;

	ComponentCollector(final Workspace ws, final HashSet componentNames,
			final HashMap foldedChildren, final ArrayList views,
			final HashMap viewsById) {
		this.workspace = ws;
		this.componentNames = componentNames;
		this.foldedChildren = foldedChildren;
		this.views = views;
		this.viewsById = viewsById;
	}

	@Override
	public final boolean matches(final ItemInfo parent, final ItemInfo info,
			final ComponentName componentName) {
		boolean matched = true;
		// A parent that is a FolderInfo means the item sits inside that folder.
		if (parent instanceof FolderInfo) {
			if (this.componentNames.contains(componentName)) {
				ArrayList children;
				final FolderInfo folder = (FolderInfo) parent;
				// The list for a folder is made on its first match and reused after, so each
				// folder maps to one list.
				if (this.foldedChildren.containsKey(folder)) {
					children = (ArrayList) this.foldedChildren.get(folder);
				} else {
					children = new ArrayList();
					this.foldedChildren.put(folder, children);
				}
				children.add((AppInfo) info);
			} else {
				matched = false;
			}
		} else if (this.componentNames.contains(componentName)) {
			// The view is found by the item itself, so viewsById must be keyed by ItemInfo; a
			// missing key adds null.
			this.views.add((View) this.viewsById.get(info));
		} else {
			matched = false;
		}
		// True only when the component name is in the set, whether the item is in a folder or not.
		return matched;
	}
}
