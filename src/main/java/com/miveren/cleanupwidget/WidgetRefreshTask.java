/*
 * Timer job that reads total and available memory and writes used and free text and the progress
 * bar into fresh views. It stores used bytes and the used fraction in the cleanup_widget_pref
 * preferences, for ProcessClearReceiver to start its animation from and compare against. It then
 * attaches the clear click and pushes the views to every widget of the component.
 */
package com.miveren.cleanupwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.miveren.launcher.R;

import java.util.TimerTask;

final class WidgetRefreshTask extends TimerTask {
	final UpdateWidgetService service;

	WidgetRefreshTask(UpdateWidgetService updateWidgetService) {
		service = updateWidgetService;
	}

	@Override
	public final void run() {
		// New views each time, so that the actions set below don't pile up in them.
		service.views = new RemoteViews(service.getPackageName(), R.layout.cleaner_widget_base);
		long totalMemorySize = MemoryUtil.getTotalMemory();
		long usedSize = totalMemorySize
				- MemoryUtil.getAvailableMemory(service.getApplicationContext());
		service.views.setTextViewText(
				R.id.used_mem,
				service.getString(R.string.cleaner_widget_memory_used,
						SizeFormatter.formatSize(usedSize)));
		service.views.setTextViewText(
				R.id.last_mem,
				service.getString(
						R.string.cleaner_widget_memory_free,
						SizeFormatter.formatSize(MemoryUtil
								.getAvailableMemory(service
										.getApplicationContext()))));
		SharedPreferences prefs = service.getApplicationContext()
				.getSharedPreferences("cleanup_widget_pref",
						Context.MODE_PRIVATE);
		// The last used size stored here is the "before" value from which ProcessClearReceiver
		// computes the megabytes freed.
		prefs.edit().putLong("RemainMemorySize", usedSize).commit();
		// Example: 3 GB used of 4 GB gives 0.75, shown as 75 on a bar of 100.
		float progress = ((float) usedSize) / totalMemorySize;
		prefs.edit().putFloat("progress", progress).commit();
		service.views.setOnClickPendingIntent(R.id.fastclean, service.clearPendingIntent);
		service.views.setProgressBar(R.id.memory_progress, 100,
				Math.round(progress * 100), false);

		// Errors from the update are swallowed; an exception escaping a TimerTask would end the
		// Timer's thread and stop all later refreshes.
		try {
			service.widgetManager.updateAppWidget(service.widgetName,
					service.views);
		} catch (Exception e) {
		}
	}
}
