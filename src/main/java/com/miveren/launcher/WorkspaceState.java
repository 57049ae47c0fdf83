/*
 * Lists the four display states the workspace can be in.
 */
package com.miveren.launcher;

enum WorkspaceState {
	NORMAL, SPRING_LOADED, SMALL, OVERVIEW
}
