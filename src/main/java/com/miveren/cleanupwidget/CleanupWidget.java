package com.miveren.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class CleanupWidget extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast to the provider starts the refresh service while a widget is placed, and
		// startService on a running service does not create a second one.
		super.onReceive(context, intent);
		if (AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, CleanupWidget.class)).length > 0)
			UpdateWidgetService.startWidgetUpdates(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Deleting a widget stops the updates; onReceive starts them again at once while other
		// widgets remain.
		super.onDeleted(context, appWidgetIds);
		UpdateWidgetService.stopWidgetUpdates(context);
	}

}
