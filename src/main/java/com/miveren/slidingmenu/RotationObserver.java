/*
 * Watches the accelerometer rotation setting and, on each change, selects the panel's auto-rotate
 * tile only when SystemHelper reports the value 1.
 */
package com.miveren.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.miveren.launcher.util.SystemHelper;

final class RotationObserver extends ContentObserver {

	final BluetoothRotationPanel panel;

	RotationObserver(BluetoothRotationPanel panel,
			Handler handler) {
		super(handler);
		this.panel = panel;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		this.panel.autoRotateLayout.setSelected(SystemHelper
				.getAutoRotation(panel.context) == 1);
	}
}
