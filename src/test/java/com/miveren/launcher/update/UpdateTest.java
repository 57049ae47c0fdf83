package com.miveren.launcher.update;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.miveren.launcher.Launcher;
import com.miveren.launcher.LauncherSetting;
import com.miveren.launcher.R;
import com.miveren.launcher.util.SystemHelper;
import com.miveren.stubserver.FileServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The update check, the notices and the information centre against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	private final int version = SystemHelper.getVersionCode(app);
	private FileServer server;
	private String address;

	@Before
	public void startServer() throws IOException {
		server = new FileServer(folder.getRoot(), 0);
		address = "http://127.0.0.1:" + server.getPort();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_update_server", address)
				.putString("pref_information_center_server", address).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void serve(String path, String text) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(UTF_8));
	}

	private void serveVersion(int code, String more) throws IOException {
		serve("app/update/version_config.txt", "{\"version_code\":" + code + more + "}");
	}

	/** Runs the service the program started on the intent it started it with. */
	private void runStartedService(Intent intent) {
		CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class, intent).create().get();
		service.onHandleIntent(intent);
		ShadowLooper.idleMainLooper();
	}

	private CheckUpdateActivity check() {
		return check(new Intent(app, CheckUpdateActivity.class));
	}

	private CheckUpdateActivity check(Intent start) {
		CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class, start).setup().get();
		assertEquals(app.getString(R.string.checking_update), activity.messageView.getText().toString());
		runStartedService(shadowOf(app).getNextStartedService());
		return activity;
	}

	@Test
	public void newerVersionShowsChangeLogWithStoreAndDownloadButtons() throws IOException {
		serveVersion(version + 1, ",\"change_log\":\"<b>Faster</b> folders\",\"http_url\":\"http://127.0.0.1/l.apk\","
				+ "\"market_url\":\"market://details?id=com.miveren.launcher\"");
		// The settings screen's "Check for updates" starts it.
		LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
		CheckUpdateActivity activity = check(settings.findPreference("pref_check_update").getIntent());
		assertEquals("Faster folders", activity.messageView.getText().toString());
		assertEquals(View.GONE, activity.midButton.getVisibility());
		assertEquals(View.VISIBLE, activity.okButton.getVisibility());
		activity.cancelButton.performClick();
		assertEquals("http://127.0.0.1/l.apk", shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sameVersionIsLatest() throws IOException {
		serveVersion(version, "");
		assertEquals(app.getString(R.string.check_update_is_latest_msg), check().messageView.getText().toString());
	}

	@Test
	public void serverDownShowsFailureToast() {
		server.stop();
		assertTrue(check().isFinishing());
		assertEquals(app.getString(R.string.check_update_failed_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noticeIsShownOncePerIdInItsVersionRangeAndAgainOnSchedule() throws IOException {
		String notice = ",\"notice_title\":\"Moving\",\"notice_content\":\"Servers move tonight\",\"notice_show_times\":2,"
				+ "\"notice_free_paid_all_users\":0,\"notice_min_version\":" + version + ",\"notice_max_version\":" + version;
		serveVersion(version, notice + ",\"notice_id\":7");
		check();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		assertEquals(1, notifications.size());
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Moving", shown.extras.getString(Notification.EXTRA_TITLE));
		manager.cancelAll();
		check();
		assertEquals(0, notifications.size());

		// The daily alarm shows it again; the notification opens it.
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		runStartedService(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
		assertEquals(1, notifications.size());
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class, open).setup().get();
		assertEquals("Servers move tonight", activity.messageView.getText().toString());

		// A new id outside the version range is not shown.
		manager.cancelAll();
		serveVersion(version, notice.replace("\"notice_min_version\":" + version, "\"notice_min_version\":" + (version + 1))
				+ ",\"notice_id\":8");
		check();
		assertEquals(0, notifications.size());
	}

	/** Starts the launcher, which starts the fetch, and runs it; gives the saved image's width. */
	private int fetchInformation() throws IOException {
		Robolectric.buildActivity(Launcher.class).setup();
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(InfoCenterConfigService.class, intent).create().get().onHandleIntent(intent);
		File image = new File(InfoCenterConfigService.getImagePath());
		try (FileInputStream in = new FileInputStream(image)) {
			return image.length() == 0 ? 0 : BitmapFactory.decodeStream(in).getWidth();
		}
	}

	@Test
	public void informationCentreSavesConfigAndImage() throws IOException {
		String config = "{\"message_version\":2,\"content_image\":\"" + address + "/image.png\"}";
		serve("app/message_notify/message_config.txt", config);
		// The image can't be had the first time; the next start fetches it.
		assertEquals(0, fetchInformation());
		assertEquals(config, InfoCenterConfigService.readConfig());
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(folder.getRoot(), "image.png"));
		assertEquals(3, fetchInformation());
		// A newer config brings its own image.
		ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(folder.getRoot(), "image4.png"));
		serve("app/message_notify/message_config.txt", config.replace(":2", ":3").replace("image.png", "image4.png"));
		assertEquals(4, fetchInformation());
	}
}
