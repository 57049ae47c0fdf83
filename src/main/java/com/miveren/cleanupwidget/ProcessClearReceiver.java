/*
 * Handles the widget's clear click. It stops the periodic refresh and kills background processes
 * on a new thread. It then animates the progress bar down from the last stored fraction to zero,
 * then up to current usage, 20 ms per step on the receiver's own thread. Finally it restarts the
 * refresh, writes the memory texts and shows a toast with the megabytes freed.
 */
package com.miveren.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.miveren.launcher.R;

public class ProcessClearReceiver extends BroadcastReceiver {

	private ComponentName componentName;
	private AppWidgetManager widgetManager;
	private RemoteViews views;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stopping the service cancels its timer in onDestroy, so no refresh writes to the widget
		// during the animation.
		context.stopService(new Intent(context, UpdateWidgetService.class));
		new Thread(new ProcessKillTask(this, context)).start();
		componentName = new ComponentName(context, CleanupWidget.class);
		widgetManager = AppWidgetManager.getInstance(context);
		views = new RemoteViews(context.getPackageName(),
				R.layout.cleaner_widget_base);
		SharedPreferences prefs = context.getSharedPreferences(
				"cleanup_widget_pref", Context.MODE_PRIVATE);
		// The stored fraction becomes a percentage, for example 0.62 becomes 62, giving 63 frames,
		// about 1.26 s, on the way down.
		int progress = Math
				.round((prefs.getFloat("progress", 0) * 100));
		for (int i = progress; i >= 0; i--) {
			views.setProgressBar(R.id.memory_progress, 100, i, false);
			widgetManager.updateAppWidget(componentName, views);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		long totalMemorySize = MemoryUtil.getTotalMemory();
		float usedSize = totalMemorySize
				- MemoryUtil.getAvailableMemory(context);

		// Used share as a whole percentage, for example 1.5 GB used of 2 GB gives 75.
		int newProgress = Math.round((usedSize / totalMemorySize) * 100);
		for (int i = 0; i <= newProgress; i++) {
			views.setProgressBar(R.id.memory_progress, 100, i, false);
			widgetManager.updateAppWidget(componentName, views);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Restarting the service runs onCreate again, so the timer's first refresh comes one
		// second later.
		context.startService(new Intent(context, UpdateWidgetService.class));
		views.setTextViewText(R.id.used_mem, context.getString(
				R.string.cleaner_widget_memory_used,
				SizeFormatter.formatSize(MemoryUtil.getTotalMemory()
						- MemoryUtil.getAvailableMemory(context))));
		views.setTextViewText(R.id.last_mem, context.getString(
				R.string.cleaner_widget_memory_free,
				SizeFormatter.formatSize(MemoryUtil
						.getAvailableMemory(context))));
		prefs = context.getSharedPreferences("cleanup_widget_pref",
				Context.MODE_PRIVATE);
		// Megabytes used before the cleanup minus megabytes used now.
		float releaseMemory = prefs.getLong("RemainMemorySize", 0) >> 20;
		float thisRelease = (MemoryUtil.getTotalMemory() - MemoryUtil
				.getAvailableMemory(context)) >> 20;
		// Example: 1536 MB stored by the last refresh and 1200 MB used now gives 336 in the toast;
		// zero or less shows the nothing-to-release message.
		releaseMemory -= thisRelease;
		int free = (int) releaseMemory;
		if (free <= 0) {
			Toast.makeText(context,
					R.string.cleaner_widget_toast_have_nothing_to_release,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					context,
					context.getString(
							R.string.cleaner_widget_toast_have_release, free),
					Toast.LENGTH_SHORT).show();
		}
		widgetManager.updateAppWidget(componentName, views);
	}
}
