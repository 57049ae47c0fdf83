/*
 * Robolectric tests of the memory-cleaning home-screen widget. An update broadcast for a placed
 * widget starts UpdateWidgetService, whose timer writes the shared preferences and fills its
 * RemoteViews with used memory, free memory and a percentage bar. Tapping the clean button, or
 * sending the clear broadcast, compares the new free memory with the saved figures and reports the
 * difference in a toast. Deleting the widget stops the service. Free memory is set through the
 * ActivityManager shadow, so each expected value follows from the chosen availMem.
 */
package com.miveren.cleanupwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.miveren.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanupWidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The widget reads memory through this shadowed MemoryInfo, so availMem alone decides what
	 * counts as free.
	 */
	private void setAvailableMemory(long bytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = bytes;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	@Test
	public void placedWidgetShowsMemoryAndCleanButtonReleases() throws Exception {
		long total = MemoryUtil.getTotalMemory();
		// Half of total is free. For an odd total the used part is total - total / 2, which is why
		// the expected text is built that way and not as total / 2 twice.
		setAvailableMemory(total / 2);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(CleanupWidget.class, R.layout.cleaner_widget_base);

		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(new ComponentName(app, CleanupWidget.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id });
		app.sendBroadcast(update);
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateWidgetService.class.getName(), started.getComponent().getClassName());

		// The service's first refresh runs on its timer after a second; the widget shows its views.
		UpdateWidgetService service = Robolectric.buildService(UpdateWidgetService.class, started).create().get();
		SharedPreferences prefs = app.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		// Polls for the timer's first write to "progress" at most 100 times, 50 ms apart, so for
		// five seconds at most, before the views are read.
		for (int i = 0; i < 100 && !prefs.contains("progress"); i++)
			Thread.sleep(50);
		// Applies the service's RemoteViews to a throwaway parent so their texts and bar can be
		// read like ordinary views.
		View widget = service.views.apply(app, new FrameLayout(app));
		TextView used = widget.findViewById(R.id.used_mem);
		assertEquals("Used: " + SizeFormatter.formatSize(total - total / 2), used.getText().toString());
		assertEquals("Free: " + SizeFormatter.formatSize(total / 2),
				((TextView) widget.findViewById(R.id.last_mem)).getText().toString());
		assertEquals(50, ((ProgressBar) widget.findViewById(R.id.memory_progress)).getProgress());
		// The timer's later refreshes (every 10 s) don't make the views grow.
		Parcel first = Parcel.obtain();
		// RemoteViews record actions, so a parcel the same size as the first one shows that later
		// refreshes don't add to them.
		service.views.writeToParcel(first, 0);
		new WidgetRefreshTask(service).run();
		new WidgetRefreshTask(service).run();
		Parcel later = Parcel.obtain();
		service.views.writeToParcel(later, 0);
		assertEquals(first.dataSize(), later.dataSize());

		// Processes were freed: 64 MB more is available when the button is tapped.
		setAvailableMemory(total / 2 + (64L << 20));
		widget.findViewById(R.id.fastclean).performClick();
		ShadowLooper.idleMainLooper();
		String toast = ShadowToast.getTextOfLatestToast();
		// The pattern accepts either 64 or 65 MB.
		assertTrue(toast, toast.matches("6[45] MB released"));
	}

	@Test
	public void cleanWithNothingFreedSaysSo() {
		long total = MemoryUtil.getTotalMemory();
		setAvailableMemory(total / 2);
		// The saved used memory equals the current used memory, so the clear finds nothing freed.
		app.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).edit()
				.putLong("RemainMemorySize", total - total / 2).putFloat("progress", 0.01f).commit();
		// setPackage limits the broadcast to this app's receivers.
		app.sendBroadcast(new Intent("com.miveren.cleanupwidget_ProcessClear").setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals("Nothing to release", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removingTheLastWidgetStopsUpdates() {
		// No widget was placed in this test, so deleting id 7 leads to the service being stopped
		// and not started.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setComponent(new ComponentName(app, CleanupWidget.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		ShadowLooper.idleMainLooper();
		assertEquals(UpdateWidgetService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
