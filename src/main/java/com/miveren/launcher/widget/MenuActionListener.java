package com.miveren.launcher.widget;

import android.view.View;

/**
 * Receives the action an item's popup menu chose, with the item's view and the menu's argument.
 */
public interface MenuActionListener {
	/**
	 * action is the menu item id, one of QuickMenu's codes 101 to 107.
	 */
	void onMenuAction(int action, View view, Object arg);
}
