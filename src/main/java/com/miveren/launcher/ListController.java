package com.miveren.launcher;

import android.view.View;

/**
 * Runs the drawer's list: how many app cells one row holds, and a tap on a cell starts its app.
 */
final class ListController implements View.OnClickListener {
    final int columns;

    ListController(int columns) {
        this.columns = Math.max(1, columns);
    }

    @Override
    public void onClick(View v) {
        IntentStarter.start(v.getContext(), ((ShortcutInfo) v.getTag()).getIntent());
    }
}
