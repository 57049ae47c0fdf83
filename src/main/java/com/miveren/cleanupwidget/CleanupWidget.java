package com.miveren.cleanupwidget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class CleanupWidget extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast to the provider starts the refresh service, and startService on a
		// running service does not create a second one.
		super.onReceive(context, intent);
		UpdateWidgetService.startWidgetUpdates(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Deleting any one widget stops updates, even if other instances remain.
		super.onDeleted(context, appWidgetIds);
		UpdateWidgetService.stopWidgetUpdates(context);
	}

}
