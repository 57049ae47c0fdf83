package com.miveren.launcher.desktop;

import android.os.Handler;
import android.os.Message;

/**
 * Any message refreshes the grid, after adding the icon that it holds to the adapter's list.
 */
final class IconHandler extends Handler {
	
	final ChangeIconSelectActivity activity;
	
	IconHandler(ChangeIconSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			activity.icons.add(msg.obj);
		}
		activity.adapter.notifyDataSetChanged();
	}
	
}
