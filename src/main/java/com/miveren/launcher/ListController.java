package com.miveren.launcher;

import android.view.View;

/**
 * Runs the drawer's list: how many app cells one row holds, and a tap on a cell starts its app; a
 * long press picks it up for the home screen, or opens its edit dialog while the desktop is locked.
 */
final class ListController implements View.OnClickListener, View.OnLongClickListener {
    final int columns;

    ListController(int columns) {
        // At least one, because the drawer rows are cut every columns items and zero would never
        // advance.
        this.columns = Math.max(1, columns);
    }

    @Override
    public void onClick(View v) {
        IntentStarter.start(v.getContext(), ((ShortcutInfo) v.getTag()).getIntent());
    }

    @Override
    public boolean onLongClick(View v) {
        // When the launcher does not take the long press, the edit dialog opens instead.
        if (!((Launcher) v.getContext()).onLongClick(v)) {
            ((Launcher) v.getContext()).createEditDialog(v, ContainerType.APPS_CUSTOMIZE).showEditDialog((ShortcutInfo) v.getTag());
        }
        return true;
    }
}
