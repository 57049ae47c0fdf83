/*
 * Updates ShortcutPanel's mobile-data tile from connectivity broadcasts. When a
 * connectivity-change intent carries mobile network info, the tile is first set from that info.
 * Then, for any intent with a non-null action, the tile is set again from ConnectivityManager's
 * current mobile network, so that second read decides the final state.
 */
package com.miveren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

final class ConnectivityReceiver extends BroadcastReceiver {

	final ShortcutPanel panel;

	ConnectivityReceiver(ShortcutPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					try {
						NetworkInfo networkinfo = intent
								.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
						if (networkinfo != null) {
							int type = networkinfo.getType();
							boolean connected;
							if (type == ConnectivityManager.TYPE_MOBILE) {
								TelephonyManager telephonymanager = (TelephonyManager) panel.context
										.getSystemService(Context.TELEPHONY_SERVICE);
								String operatorName = telephonymanager
										.getNetworkOperatorName();

								// With no operator name, a mobile network counts as off whatever
								// it reports. Otherwise only the CONNECTED state counts, so
								// CONNECTING or SUSPENDED both read as off.
								if (NetworkInfo.State.DISCONNECTED != networkinfo
										.getState()
										&& operatorName != null
										&& operatorName.length() != 0)
									connected = NetworkInfo.State.CONNECTED == networkinfo
											.getState();
								else
									connected = false;

								panel.dataLayout.setSelected(connected);

							}
						}
					} catch (Exception e) {
					}
				}
				// Runs after the branch above, so this live query overrides the intent extra. If
				// the mobile info is null this throws, and the tile stays as set before.
				try {
					ConnectivityManager connectivitymanager = (ConnectivityManager) panel.context
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobileInfo = connectivitymanager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					panel.dataLayout.setSelected(mobileInfo.isConnected());
				} catch (Exception e) {
				}
			}
		}
	}
}
