package com.miveren.launcher.desktop;

import android.os.Handler;
import android.os.Message;

/**
 * Any message refreshes the grid; the content of the message is ignored.
 */
final class IconHandler extends Handler {
	
	final ChangeIconSelectActivity activity;
	
	IconHandler(ChangeIconSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
	}
	
}
