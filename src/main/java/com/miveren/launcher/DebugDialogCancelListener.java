/*
 * Empty button handler for the debug notice dialog; pressing the button only closes the dialog,
 * which AlertDialog does by itself.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

final class DebugDialogCancelListener implements DialogInterface.OnClickListener {
    final DebugLogChangeListener owner;

    DebugDialogCancelListener(DebugLogChangeListener changeListener) {
        this.owner = changeListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
