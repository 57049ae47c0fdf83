/*
 * Runs whenever the screen brightness or brightness-mode setting changes. It re-reads the system
 * brightness and passes it to ShortcutPanel.setScreenBrightness, which updates the window and the
 * tile icon. Failures are written to the brightness debug log and otherwise ignored.
 */
package com.miveren.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.SystemHelper;

final class BrightnessObserver extends ContentObserver {

	final ShortcutPanel panel;

	BrightnessObserver(ShortcutPanel panel, Handler handler) {
		super(handler);
		this.panel = panel;
	}

	@Override
	public final void onChange(boolean selfChange) {
		try {

			DebugLog.logToFile(
					"brightness",
					"brightness6_1: "
							+ SystemHelper.getScreenBrightness(panel.context));
			panel.setScreenBrightness(SystemHelper
					.getScreenBrightness(panel.context));
		} catch (Exception e) {

			DebugLog.logToFile("brightness", "brightness6_2");

		}
	}
}
