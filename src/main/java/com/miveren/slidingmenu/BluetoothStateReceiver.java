/*
 * On every Bluetooth adapter state broadcast, re-reads whether Bluetooth is enabled and marks the
 * panel's Bluetooth tile to match, swallowing any failure.
 */
package com.miveren.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miveren.launcher.util.SystemHelper;

final class BluetoothStateReceiver extends BroadcastReceiver {

	final BluetoothRotationPanel panel;

	BluetoothStateReceiver(BluetoothRotationPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		try {
			panel.bluetoothLayout.setSelected(SystemHelper
					.isBluetoothEnabled());
		} catch (Exception e) {
		}
	}
}
