/*
 * Listens for notification-state accessibility events and rebroadcasts each notification as an
 * intent limited to this app's own package. The intent carries the posting package, the small icon
 * id, the event text and the large icon bitmap. onServiceConnected narrows the service to these
 * events with a 100 ms notification timeout, and startListening and stopListening start or stop
 * the service.
 */
package com.miveren.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.miveren.launcher.util.DebugLog;

public class NotificationAccessibilityService extends AccessibilityService {

	@Override
	protected void onServiceConnected() {
		DebugLog.checkVerboseFlag();
		AccessibilityServiceInfo info = new AccessibilityServiceInfo();
		info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
		info.notificationTimeout = 100;
		setServiceInfo(info);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		DebugLog.checkVerboseFlag();
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			DebugLog.checkVerboseFlag();
			// The package name arrives as a CharSequence and is cast to String.
			String name = (String) event.getPackageName();
			Parcelable parceledData = event.getParcelableData();
			if (parceledData instanceof android.app.Notification) {
				DebugLog.checkVerboseFlag();
				android.app.Notification notification = (android.app.Notification) parceledData;
				try {
					Bitmap icon = notification.largeIcon;
					Intent intent = new Intent(
							"com.miveren.launcher.accessibility.CHANGE_NOTIFICATION");
					// setPackage limits delivery to receivers in this app.
					intent.setPackage(getPackageName());
					intent.putExtra("extra_notification_package", name);
					intent.putExtra("extra_notification_icon_id",
							notification.icon);
					intent.putExtra("extra_notification_text", event
							.getText().toString());
					// The large icon, which may be null, is nested in a Bundle stored under
					// extra_notification rather than put on the intent directly.
					Bundle extra = new Bundle();
					extra.putParcelable(
							"extra_notification_large_bitmap", icon);
					intent.putExtra("extra_notification", extra);

					getApplicationContext().sendBroadcast(intent);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onInterrupt() {
		DebugLog.checkVerboseFlag();
	}

	public static void startListening(Context context) {
		context.startService(new Intent(context,
				NotificationAccessibilityService.class));
	}

	public static void stopListening(Context context) {
		context.stopService(new Intent(context,
				NotificationAccessibilityService.class));
	}
}
