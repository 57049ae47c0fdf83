/*
 * Dialog button listener that ignores which button was pressed and opens the store page for a
 * fixed package through SystemHelper, using the context captured at construction.
 */
package com.miveren.launcher.util;

import android.content.Context;
import android.content.DialogInterface;

final class MarketClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    
    MarketClickListener(Context context) {
        this.context = context;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    SystemHelper.openPlayStore(this.context, "com.miveren.launcher.prokey1");
	}

}
