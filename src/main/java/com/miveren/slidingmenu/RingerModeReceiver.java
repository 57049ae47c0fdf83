/*
 * On each ringer-mode broadcast, stores SystemHelper's ringer index in the panel and redraws the
 * ringer tile with apply false, so the broadcast is never written back to the system.
 */
package com.miveren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miveren.launcher.util.SystemHelper;

final class RingerModeReceiver extends BroadcastReceiver {
	
	final ShortcutPanel panel;

	RingerModeReceiver(ShortcutPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		panel.ringerIndex = SystemHelper.getRingerMode(context);
		panel.applyRingerState(panel.ringerIndex, false);
	}
}
