/*
 * Marks ShortcutPanel's Wi-Fi tile selected only when ConnectivityManager reports the Wi-Fi
 * network as CONNECTED, ignoring the broadcast's own extras. Any other state, including
 * connecting, clears the tile.
 */
package com.miveren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class WifiStateReceiver extends BroadcastReceiver {
	final ShortcutPanel panel;

	WifiStateReceiver(ShortcutPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		// Reads the current state from ConnectivityManager.
		if (((ConnectivityManager) panel.context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
			panel.wifiLayout.setSelected(true);
		else
			panel.wifiLayout.setSelected(false);
	}
}
