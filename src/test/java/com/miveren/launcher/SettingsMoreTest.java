/*
 * Tests the settings activity's backup, reset, help, mail, theme, debug-log and maintenance
 * entries end to end, with native graphics so bitmaps hold real pixels. Each test calls start
 * first, to install one launchable app and build the launcher and then the settings. It then
 * clicks preferences through click and answers the resulting dialogs with press. Results are
 * checked through files under the storage paths, stored preferences, the launcher database,
 * toasts, intents popped by started, and whether the process was killed. Theme tests register fake
 * packages and poll the dock icon's centre pixel while the theme is applied off the main thread.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.BackupRestore;
import com.miveren.launcher.util.HelpActivity;
import com.miveren.launcher.util.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Settings, part two: backup and restore, reset, help pages, mails, icon theme, debug log, maintenance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsMoreTest {
	/**
	 * The one launchable app; the tests expect it to be the first item the launcher stores.
	 */
	private static final ComponentName APP = new ComponentName("com.example.app", "com.example.app.Main");

	private LauncherSetting setting;
	private Launcher home;

	/** An app is installed, then the launcher starts (with the app in the dock) and the settings open. */
	private void start() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The app and its launcher filter are registered before the launcher is built, so its
		// first load finds the app.
		pm.addActivityIfNotPresent(APP);
		pm.addIntentFilterForActivity(APP, filter);
		home = Robolectric.buildActivity(Launcher.class).setup().get();
		setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
	}

	/**
	 * Returns the latest alert dialog, which may come from an earlier click if this one opened
	 * none. Callers that expect no dialog ignore the result.
	 */
	private AlertDialog click(String key) {
		setting.findPreference(key).performClick(setting.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click lets the button's handler and anything it posts run before the test
	 * checks results.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Each call pops one intent, so calls must follow the order in which the settings started
	 * them.
	 */
	private Intent started() {
		return shadowOf(setting).getNextStartedActivity();
	}

	@Test
	public void backupThenRestoreBringsBackTheSettingsAndTheHomeScreen() throws Exception {
		start();
		// Row size 5 is the value the backup has to carry.
		LauncherPreferences.setDesktopGridRowSize(setting, 5);
		AlertDialog dialog = click("pref_more_backup");
		((EditText) shadowOf(dialog).getView()).setText("mine");
		// The backup dialog's view is the name field; confirming writes a folder of that name
		// holding the database copy.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(new File(StoragePaths.getBackupDir(), "mine/launcher.db").exists());

		// Not one digit like 5: Robolectric stats files to the second, so the reload below knows
		// the restored file by its size.
		LauncherPreferences.setDesktopGridRowSize(setting, 10);
		// Both the preference and the database are changed after the backup, so the restore has to
		// bring back both.
		LauncherModel.deleteItem(setting, LauncherModel.loadItems(setting).get(0));
		// The only backup, "mine", sits at list position 0. Picking it opens a confirmation
		// dialog.
		shadowOf(click("pref_more_restore")).clickOnItem(0);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(setting.getString(R.string.pref_success), ShadowToast.getTextOfLatestToast());
		// The restart after a successful restore is posted with a delay; idling one second lets it
		// kill the process.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The new process reads the restored files.
		ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
		assertEquals(5, LauncherPreferences.getDesktopGridRowSize(setting));
		assertEquals(APP, ((AppInfo) LauncherModel.loadItems(setting).get(0)).intent.getComponent());
	}

	@Test
	public void aBackupNeedsANameAndTheRestoreListOffersOnlyBackups() throws Exception {
		start();
		// An empty name gives an error toast and writes nothing at the top of the backup folder.
		press(click("pref_more_backup"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(setting.getString(R.string.pref_error), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(StoragePaths.getBackupDir(), "launcher.db").exists());
		// Nor may the name lead out of the backups folder.
		AlertDialog dialog = click("pref_more_backup");
		((EditText) shadowOf(dialog).getView()).setText("../mine");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(setting.getString(R.string.pref_error), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(StoragePaths.getExternalAppDir(), "mine").exists());

		dialog = click("pref_more_backup");
		((EditText) shadowOf(dialog).getView()).setText("mine");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// As an empty name left it before.
		assertTrue(new File(StoragePaths.getBackupDir(), "launcher.db").createNewFile());
		ListAdapter list = click("pref_more_restore").getListView().getAdapter();
		assertEquals(1, list.getCount());
		assertEquals("mine", list.getItem(0));
	}

	@Test
	public void restoreOfAMissingBackupFailsAndNothingRestarts() throws Exception {
		start();
		// The folder exists while the list is built and is deleted before it is picked, so the
		// restore has nothing to read.
		assertTrue(new File(StoragePaths.getBackupDir(), "gone").mkdirs());
		AlertDialog list = click("pref_more_restore");
		BackupRestore.deletePath(StoragePaths.getBackupDir() + "/gone");
		shadowOf(list).clickOnItem(0);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(setting.getString(R.string.pref_error), ShadowToast.getTextOfLatestToast());
		// Waiting two seconds, longer than the success path's one, shows that no restart was
		// posted.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void theTenthBackupMakesRoomByDroppingTheOldest() throws Exception {
		start();
		// Makes ten backups b0 to b9 with modification times of 10 to 19 million ms. The exception
		// is b3 at 1 million, making it the oldest although its name sorts fourth.
		for (int i = 0; i < 10; i++) {
			File folder = new File(StoragePaths.getBackupDir(), "b" + i);
			assertTrue(folder.mkdirs());
			folder.setLastModified(1000000L * (i == 3 ? 1 : 10 + i));
		}
		// An eleventh backup drops the oldest by modification time, so ten folders remain and b3
		// is gone.
		BackupRestore.createBackup(setting, "new");
		String[] left = new File(StoragePaths.getBackupDir()).list();
		assertEquals(10, left.length);
		assertFalse(new File(StoragePaths.getBackupDir(), "b3").exists());
		assertTrue(new File(StoragePaths.getBackupDir(), "new/launcher.db").exists());
	}

	@Test
	public void resetToDefaultsAfterConfirming() {
		start();
		LauncherPreferences.setDesktopGridRowSize(setting, 7);
		setting.homeButtonTurnOffScreenPref.setChecked(true);
		// Cancelling keeps row size 7. Confirming restores the default of 4 and unticks the
		// home-button screen-off option.
		press(click("pref_more_restore_defaults"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(7, LauncherPreferences.getDesktopGridRowSize(setting));
		press(click("pref_more_restore_defaults"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, LauncherPreferences.getDesktopGridRowSize(setting));
		assertFalse(LauncherPreferences.isHomeButtonTurnOffScreen(setting));
	}

	@Test
	public void eachHelpPageOpensItsAsset() throws Exception {
		start();
		// The FAQ and About entries both load the same asset.
		String[][] pages = { { "pref_help_tips", "help.html" }, { "pref_help_faq", "about.html" },
				{ "pref_help_about", "about.html" }, { "pref_help_translators", "translations.html" } };
		for (String[] page : pages) {
			click(page[0]);
			// Each help entry starts an intent, and the test builds the help activity from it
			// itself.
			HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started()).setup().get();
			WebView web = (WebView) help.findViewById(R.id.webview);
			web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // the device's default; Robolectric starts at 0
			assertEquals("file:///android_asset/" + page[1], shadowOf(web).getLastLoadedUrl());
			// The asset must exist and have a non-empty first byte read.
			assertTrue(help.getAssets().open(page[1]).read() > 0);
			// The page's loading shows a spinner until it is loaded.
			shadowOf(web).getWebViewClient().onPageStarted(web, page[1], null);
			assertTrue(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
			shadowOf(web).getWebViewClient().onPageFinished(web, page[1]);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void mailsShareStorePageAndDefaultLauncher() {
		start();
		click("pref_help_feedback");
		Intent mail = started();
		assertEquals("mailto:feedback@example.com", mail.getDataString());
		// The feedback mail's text carries a system info block.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("--- System Info ---"));
		// The translate entry asks first. Confirming sends a mail whose text is the subject
		// string.
		press(click("pref_help_to_translate"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(setting.getString(R.string.help_translate_email_subject), started().getStringExtra(Intent.EXTRA_TEXT));
		click("pref_share");
		// Share wraps an ACTION_SEND intent inside a chooser intent's extra.
		assertEquals(Intent.ACTION_SEND, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		click("pref_pro_key");
		// The pro key entry opens the store page of the key package.
		assertEquals("market://details?id=com.miveren.launcher.prokey1", started().getDataString());
		click("pref_set_default_launcher");
		// Set default launcher starts a home-category intent.
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
	}

	/**
	 * Searches depth first, children before the view itself, so the first match in child order
	 * wins. A view that is not a group is only tested itself, and null means nothing matched.
	 */
	private static View find(View view, Class<?> type) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(view) ? view : null;
	}

	/** The centre of the dock icon's picture. */
	private int dockIconColour() {
		// The first text icon found in the dock; index 1 of its compound drawables is the top one,
		// which holds the picture.
		BubbleTextView icon = (BubbleTextView) find(home.getHotseat(), BubbleTextView.class);
		Bitmap bitmap = ((BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Waits (up to three seconds) for the theme's thread and the launcher to draw the dock icon in this colour. */
	private int awaitDockIcon(int colour) throws InterruptedException {
		// Polls up to 300 times, 10 ms apart, idling the main looper each time so posted redraws
		// run. It returns the last colour read, so a timeout shows up as a failed comparison in
		// the caller.
		for (int i = 0; i < 300 && dockIconColour() != colour; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return dockIconColour();
	}

	/**
	 * Registers a fake package as a theme, or as the pro key when its name ends in prokey1, by
	 * resolving the matching action to it. With an apk path its resources are loaded from that
	 * file so its icons can be read; with null it has no resources.
	 */
	private void addTheme(String packageName, String apk) throws Exception {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Theme";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.activityInfo.applicationInfo.sourceDir = apk;
		info.activityInfo.applicationInfo.publicSourceDir = apk;
		info.nonLocalizedLabel = packageName;
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = packageName;
		pkg.applicationInfo = info.activityInfo.applicationInfo;
		shadowOf(setting.getPackageManager()).installPackage(pkg);
		if (apk != null) {
			ShadowPackageManager.resources.put(packageName, setting.createPackageContext(packageName, 0).getResources());
		}
		shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(packageName.endsWith("prokey1")
				? "com.miveren.launcher.PREMIUN_KEY" : "org.adw.launcher.THEMES"), info);
	}

	@Test
	public void themesPastTheFifthRowNeedTheProKeyAndTheChosenOneIsApplied() throws Exception {
		start();
		int own = dockIconColour();
		// Three themes without resources and then one with icons fill the list. Without the pro
		// key, row 5 brings up the premium dialog and the stored theme stays the launcher's own
		// package.
		for (int i = 1; i <= 3; i++) {
			addTheme("com.example.theme" + i, null);
		}
		addTheme("com.example.icons", new File("target/theme.apk").getAbsolutePath());
		shadowOf(click("pref_icon_theme")).clickOnItem(5);
		assertEquals(setting.getString(R.string.kk_launcher_prime), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(setting.getPackageName(), LauncherPreferences.getThemePackageName(setting));

		addTheme("com.miveren.launcher.prokey1", null);
		// With the key installed, the same row is stored, shown as the summary, and applied.
		shadowOf(click("pref_icon_theme")).clickOnItem(5);
		assertEquals("com.example.icons", LauncherPreferences.getThemePackageName(setting));
		assertEquals("com.example.icons", setting.findPreference("pref_icon_theme").getSummary().toString());
		// This icon theme draws the dock icon's centre pure green, once the background apply has
		// finished.
		assertEquals(0xff00ff00, awaitDockIcon(0xff00ff00));

		// The default theme is stored at once and applied by reloading the theme.
		shadowOf(click("pref_icon_theme")).clickOnItem(0);
		// Picking the default stores it, but the dock keeps the old icon until the theme is
		// reloaded.
		assertEquals(0xff00ff00, dockIconColour());
		click("pref_reload_theme");
		assertEquals(own, awaitDockIcon(own));
	}

	@Test
	public void debugLogIsWrittenThenMailedWhenSwitchedOff() throws Exception {
		start();
		// The log can't be opened at first (a file stands where its folder goes); the next message opens it.
		File blocker = new File(StoragePaths.getExternalAppDir(), "debug");
		blocker.getParentFile().mkdirs();
		assertTrue(blocker.createNewFile());
		click("pref_help_to_debug");
		// The first click only shows the debug dialog because the log could not be opened.
		assertEquals(setting.getString(R.string.pref_help_to_debug_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(blocker.delete());
		// With the blocker gone, any later message opens the log. This click supplies one, and its
		// intent is popped so the mail comes next.
		click("pref_set_default_launcher");
		started();
		// Clicking again switches debug off and mails the log file as an attached stream.
		click("pref_help_to_debug");
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String log = new String(Files.readAllBytes(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
		assertTrue(log.contains("--- System Info ---"));
		assertTrue(log.contains("default_launcher::default_launcher1"));
	}

	@Test
	public void maintenance() throws Exception {
		start();
		// Each maintenance entry is checked through one side effect in turn.
		File cached = new File(setting.getCacheDir(), "page");
		assertTrue(cached.createNewFile());
		press(click("pref_clear_cache"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(cached.exists());

		File oldLog = new File(StoragePaths.getExternalAppDir() + "/debug/debug_1.log");
		oldLog.getParentFile().mkdirs();
		assertTrue(oldLog.createNewFile());
		click("pref_clear_history");
		assertFalse(oldLog.exists());

		// Overwrites the app's cached title so the refresh has to replace it.
		home.getIconCache().updateIcon(APP, null, "Old");
		click("pref_refresh_icons");
		assertNotEquals("Old", home.getIconCache().getTitle(APP));

		ContentValues values = new ContentValues();
		// Gives the first item a custom bitmap icon of type 1, which resetting icons must clear.
		values.put(ContractColumns.ICON_TYPE, 1);
		values.put(ContractColumns.ICON, ItemInfo.flattenBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		LauncherModel.updateItemInDatabase(setting, values, LauncherModel.loadItems(setting).get(0));
		click("pref_reset_icons");
		assertNull(((AppInfo) LauncherModel.loadItems(setting).get(0)).customIcon);

		// With the only item deleted, resetting the layout must put exactly one item back.
		LauncherModel.deleteItem(setting, LauncherModel.loadItems(setting).get(0));
		click("pref_reset_layout");
		assertEquals(1, LauncherModel.loadItems(setting).size());

		click("pref_restart");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
