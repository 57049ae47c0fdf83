/*
 * Started service that drives the cleanup widget. onCreate gathers the widget manager, the widget
 * component and a pending broadcast to ProcessClearReceiver. It then starts a timer that runs
 * WidgetRefreshTask after one second and every ten seconds after that. The fields are
 * package-visible because that task reads and replaces them. The timer and task are static, and
 * onDestroy cancels the timer.
 */
package com.miveren.cleanupwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.miveren.launcher.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateWidgetService extends Service {

	AppWidgetManager widgetManager;
	ComponentName widgetName;
	RemoteViews views;
	PendingIntent clearPendingIntent;
	private Intent clearIntent;
	private static Timer timer;
	private static TimerTask timerTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		widgetManager = AppWidgetManager.getInstance(getApplicationContext());
		widgetName = new ComponentName(getApplicationContext(),
				CleanupWidget.class);
		views = new RemoteViews(getApplication().getPackageName(),
				R.layout.cleaner_widget_base);

		clearIntent = new Intent(this, ProcessClearReceiver.class);
		clearIntent.setAction("com.miveren.cleanupwidget_ProcessClear");
		// Request code 0 with no flags; an equal intent yields the same PendingIntent each time
		// onCreate runs.
		clearPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, clearIntent, 0);

		timer = new Timer();
		timerTask = new WidgetRefreshTask(this);
		// At a fixed rate, runs that fall behind are executed in quick succession to catch up.
		timer.scheduleAtFixedRate(timerTask, 1000, 10000);
	}

	@Override
	public void onDestroy() {
		// Cancelling ends the timer thread; a later start creates a new one in onCreate.
		timer.cancel();
		timer = null;
		timerTask = null;
		super.onDestroy();
	}

	public static void startWidgetUpdates(Context fromContext) {
		fromContext.startService(new Intent(fromContext,
				UpdateWidgetService.class));
	}

	public static void stopWidgetUpdates(Context fromContext) {
		fromContext.stopService(new Intent(fromContext,
				UpdateWidgetService.class));
	}
}
