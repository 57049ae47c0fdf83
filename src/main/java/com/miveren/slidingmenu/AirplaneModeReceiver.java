/*
 * Keeps the shortcut panel's airplane tile in step with the system. Each broadcast re-reads the
 * airplane-mode setting and selects the tile when that setting is on. Any failure is swallowed.
 */
package com.miveren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miveren.launcher.util.SystemHelper;

final class AirplaneModeReceiver extends BroadcastReceiver {
	
	final ShortcutPanel panel;

	AirplaneModeReceiver(ShortcutPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			panel.airplaneLayout
					.setSelected(SystemHelper.isAirplaneModeOn(panel.context));
		} catch (Exception ex) {
		}
	}
}
