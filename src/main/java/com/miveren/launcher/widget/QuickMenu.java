package com.miveren.launcher.widget;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.miveren.launcher.R;

/**
 * The popup menu shown over an item on a long press. Each row is an action code (101 app info,
 * 102 remove, 103 uninstall, 104 resize, 105 edit, 106 share, 107 dock gestures) handed to the
 * listener with the item's view and the argument given here.
 */
public final class QuickMenu implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Order must follow the action codes: the label of code c is LABELS[c - 101].
	 */
	private static final int[] LABELS = { R.string.quickmenu_app_info, R.string.quickmenu_remove,
			R.string.quickmenu_uninstall, R.string.quickmenu_resize, R.string.quickmenu_edit,
			R.string.quickmenu_share, R.string.quickmenu_dock_gestures };

	private final View view;
	private final Object arg;
	private final MenuActionListener listener;

	public QuickMenu(View view, Object arg, MenuActionListener listener) {
		this.view = view;
		this.arg = arg;
		this.listener = listener;
	}

	public PopupMenu show(int... actions) {
		PopupMenu menu = new PopupMenu(view.getContext(), view);
		for (int action : actions) {
			// 104 picks LABELS[3], the resize label. A code outside 101..107 throws
			// ArrayIndexOutOfBoundsException. Rows appear in the order passed.
			menu.getMenu().add(0, action, 0, LABELS[action - 101]);
		}
		menu.setOnMenuItemClickListener(this);
		menu.show();
		return menu;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		listener.onMenuAction(item.getItemId(), view, arg);
		// Returning true marks the click as handled.
		return true;
	}
}
