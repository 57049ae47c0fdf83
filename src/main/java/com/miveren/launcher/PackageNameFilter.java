/*
 * Works as an item filter that matches items whose component belongs to any package in a given
 * set. Each match adds the full component name to the caller's collected set, so repeated
 * components are stored once.
 */
package com.miveren.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class PackageNameFilter implements ItemFilter {
	private final HashSet collected;
	private final HashSet packageNames;
	final Workspace workspace;

	PackageNameFilter(final Workspace ws, final HashSet packageNames,
			final HashSet collected) {
		this.workspace = ws;
		this.packageNames = packageNames;
		this.collected = collected;
	}

	@Override
	public final boolean matches(final ItemInfo parent, final ItemInfo info,
			final ComponentName componentName) {
		boolean matched = false;
		// Only the package part is compared, so every component of a listed package matches.
		if (this.packageNames.contains(componentName.getPackageName())) {
			this.collected.add(componentName);
			matched = true;
		}
		return matched;
	}
}
