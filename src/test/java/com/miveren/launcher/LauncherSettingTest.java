/*
 * Drives the LauncherSetting preference screen as a user would under Robolectric. It checks both
 * the value stored through LauncherPreferences and what the Launcher shows once it comes back to
 * the front. The tests share one launcher, built and then paused and stopped as if it were behind
 * the settings, and one settings activity; backHome restarts that launcher so it picks up changed
 * preferences. The helpers click a row, find the dialog's SeekBar or NumberPicker, press a dialog
 * button or choose a list entry, and idle the main looper after each step so that posted work runs
 * before any assertion.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.app.SearchManager;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.util.GestureActions;
import com.miveren.launcher.util.WallpaperUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

	/**
	 * The launcher is set up, then paused and stopped, so it sits in the background as it would
	 * while the settings are open; backHome restarts it through this same controller.
	 */
	private final ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup().pause().stop();
	/**
	 * This is the settings activity most tests use; its rows are reached through public fields or
	 * by findPreference keys.
	 */
	private final LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();

	/** The user leaves the settings and the launcher comes back to the front. */
	private Launcher backHome() {
		// Restart, start, resume is the lifecycle order Android runs when a stopped activity comes
		// back. The idle lets work the launcher posts on resume finish before the caller looks at
		// its views.
		home.restart().start().resume();
		ShadowLooper.idleMainLooper();
		return home.get();
	}

	/**
	 * The search is depth first: children are searched before the view itself, and the first match
	 * in child index order is returned. A view that is not a ViewGroup is only tested itself, and
	 * null means nothing matched.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(view) ? type.cast(view) : null;
	}

	private AlertDialog click(Preference preference) {
		// Clicking the row with its screen opens the row's dialog. The idle lets the dialog show,
		// so ShadowAlertDialog reports it as the latest one; the cast assumes the row opens an
		// AlertDialog.
		preference.performClick(setting.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** A touch (down or up) in the middle of the view, through the launcher's window. */
	private static void touch(View root, View v, int action) {
		int[] pos = new int[2];
		v.getLocationInWindow(pos);
		long now = SystemClock.uptimeMillis();
		// The event lands at the view's centre in window coordinates: a 48 x 48 view at 100,200 is
		// touched at 124,224. Down and up come from separate calls so the caller can check the
		// pressed state in between.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pos[0] + v.getWidth() / 2f, pos[1] + v.getHeight() / 2f, 0));
		// Idling for up to a second lets callbacks the view posts with a delay run before the next
		// check.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void choose(Preference preference, int index) {
		// clickOnItem picks the list entry at index in the dialog the row opened, as if the user
		// tapped it.
		shadowOf(click(preference)).clickOnItem(index);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void iconScaleDialogPreviewsAndOnlyOkSavesForTheDock() {
		// Moving the bar updates the summary to 80% at once, and Cancel then puts the summary back
		// to 100%.
		AlertDialog dialog = click(setting.iconScalePreference);
		find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(30);
		assertEquals("80%", setting.iconScalePreference.getSummary().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("100%", setting.iconScalePreference.getSummary().toString());
		dialog = click(setting.iconScalePreference);
		find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(30);
		// Before OK the stored scale is still 1.0, even though the dialog already shows the new
		// value.
		assertEquals(1.0f, LauncherPreferences.getIconScale(setting), 0f);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.8f, LauncherPreferences.getIconScale(setting), 0.001f);
		int margin = setting.getResources().getDimensionPixelSize(R.dimen.edge_margin);
		// The first dock cell's left padding is twice the edge margin times the saved 0.8; with a
		// 10 px margin that is (int) 16.0 = 16, so the dock follows only the confirmed value.
		assertEquals((int) (margin * 2 * 0.8f), backHome().getHotseat().getChildAt(0).getPaddingLeft());
	}

	/** Moves the seek bar of the size row to progress and presses OK. */
	private void slide(Preference preference, int progress) {
		AlertDialog dialog = click(preference);
		find(dialog.getWindow().getDecorView(), SeekBar.class).setProgress(progress);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	private static int iconWidth(View icon) {
		// Index 1 of getCompoundDrawables is the top drawable, where the icon sits above the
		// title, and the width of its bounds is the drawn icon size.
		return ((BubbleTextView) icon).getCompoundDrawables()[1].getBounds().width();
	}

	/** NATIVE graphics, where an icon file that is not there decodes to nothing, as on a phone. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sizeMarginTransparencyAndPageRowsShowOnTheLaunchersViews() {
		// The same mail app goes on the desktop, into the dock and into a folder at desktop cell
		// 1,0, so each kind of icon shows its own size setting.
		LauncherStart.installApps("com.example.mail/Mail");
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
		Launcher launcher = home.get();
		launcher.addAppShortcut(mail, ItemInfo.CONTAINER_DESKTOP, 0, new int[] { 0, 0 });
		launcher.addAppShortcut(mail, ItemInfo.CONTAINER_HOTSEAT, 0, new int[] { 0, 0 });
		AppShortcutInfo inFolder = new AppShortcutInfo();
		inFolder.intent = LauncherModel.launchIntent(mail);
		// Using the new folder's id as the container puts the shortcut inside that folder when it
		// is saved.
		inFolder.container = launcher.addFolder(ItemInfo.CONTAINER_DESKTOP, 0, new int[] { 1, 0 }).getInfo().id;
		LauncherModel.addItemToDatabase(launcher, inFolder);
		// The assertions below expect this to give 0.8 overall, desktop icons 1.5, dock icons 0.5,
		// folder icons 1.2, all text 1.5, desktop text 0.8 and a folder preview alpha of 55. Each
		// factor is distinct, so a wrong one shows up in its own check.
		slide(setting.iconScalePreference, 30);
		slide(setting.desktopIconScalePreference, 100);
		slide(setting.dockIconSizePreference, 0);
		slide(setting.folderIconScalePreference, 70);
		slide(setting.allTextSizePreference, 150);
		slide(setting.desktopTextSizePreference, 80);
		slide(setting.iconTransparencyPreference, 200);
		// The assertions expect entry 3 of the horizontal margin to give a left padding of three
		// edge margins, entry 0 of the vertical margin to give no top padding, and entry 2 of the
		// minimum desktops to give 3 pages.
		choose(setting.findPreference("pref_desktop_horizontal_margin"), 3);
		choose(setting.findPreference("pref_desktop_vertical_margin"), 0);
		choose(setting.findPreference("pref_desktop_minimum_desktop_number"), 2);
		assertEquals("3", setting.findPreference("pref_desktop_minimum_desktop_number").getSummary().toString());

		backHome();
		int size = setting.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
		// A fresh BubbleTextView gives the unscaled text size that the expected text sizes are
		// multiplied from.
		float text = new BubbleTextView(launcher).getTextSize();
		CellLayout page = Launcher.getWorkspace().getCellLayout(0);
		// There are three pages because of the minimum desktop number, though the items only use
		// page 0.
		assertEquals(3, Launcher.getWorkspace().getChildCount());
		int margin = setting.getResources().getDimensionPixelSize(R.dimen.edge_margin);
		assertEquals(3 * margin, page.getPaddingLeft());
		assertEquals(0, page.getPaddingTop());
		View desktopIcon = page.getChildAt(0, 0, null);
		// Desktop icons multiply the overall and desktop scales before truncating: with a 48 px
		// icon size that is (int) (48 * 1.2) = 57.
		assertEquals((int) (size * (0.8f * 1.5f)), iconWidth(desktopIcon));
		assertEquals(text * 1.5f * 0.8f, ((BubbleTextView) desktopIcon).getTextSize(), 0.01f);
		assertEquals((int) (size * (0.8f * 0.5f)), iconWidth(launcher.getHotseat().getCellLayoutById(0).getChildAt(0, 0, null)));
		FolderIcon folderIcon = (FolderIcon) page.getChildAt(1, 0, null);
		assertEquals(text * 1.5f * 0.8f, ((TextView) folderIcon.findViewById(R.id.folder_icon_name)).getTextSize(), 0.01f);
		// The folder preview truncates the overall size first and then scales it: (int) ((int) (48
		// * 0.8) * 1.5) = (int) (38 * 1.5) = 57. The order of the two casts is part of what is
		// checked.
		assertEquals((int) ((int) (size * 0.8f) * 1.5f), folderIcon.previewBackground.getLayoutParams().width);
		assertEquals(55, folderIcon.previewBackground.getImageAlpha());
		folderIcon.performClick();
		// Child 1 of the open folder is taken as the container of its icons, and its first child
		// is the shortcut added above.
		BubbleTextView inOpenFolder = (BubbleTextView) ((ViewGroup) folderIcon.getFolder().getChildAt(1)).getChildAt(0);
		assertEquals((int) (size * (0.8f * 1.2f)), iconWidth(inOpenFolder));
		// Inside an open folder the text follows only the all-text scale of 1.5, not the desktop's
		// 0.8.
		assertEquals(text * 1.5f, inOpenFolder.getTextSize(), 0.01f);

		// Drawer icons are at 90% until a drawer icon size is chosen; in landscape the drawer takes its own grid.
		RuntimeEnvironment.setQualifiers("+land");
		// The qualifier moves to landscape before the drawer is shown and laid out, so the grid
		// takes the landscape column count.
		launcher.showAppList(false, AppListMode.Applications, true);
		ShadowLooper.idleMainLooper();
		LauncherStart.layOut(launcher);
		GridView drawer = ((AppsGridPage) launcher.getAppsCustomizeContent().getPage()).getGrid();
		assertEquals(LauncherPreferences.getDrawerLandscapeGridColumnSize(setting), drawer.getNumColumns());
		// The adapter builds the last entry's view directly, so the check does not depend on which
		// rows the grid has created. At 0.9 of the overall size that is (int) (48 * 0.72) = 34.
		View inDrawer = drawer.getAdapter().getView(drawer.getCount() - 1, null, drawer);
		assertEquals((int) (size * (0.8f * 0.9f)), iconWidth(inDrawer));
		assertEquals(text * 1.5f, ((BubbleTextView) inDrawer).getTextSize(), 0.01f);
	}

	@Test
	public void afterAResetTheRowsShowTheStoredDefaultsAndTakeAChoiceAgain() {
		// A separate settings activity holds the rows being reset, while the shared one is only
		// used to read strings and stored values.
		ActivityController<LauncherSetting> screen = Robolectric.buildActivity(LauncherSetting.class).setup();
		// Swipe-down entry 4 and the vertical slide orientation are set first so that the reset
		// has something to undo.
		choose(screen.get().swipeDownGesturePref, 4);
		choose(screen.get().findPreference("pref_drawer_slide_orientation"), 1);
		// Confirming the restore-defaults dialog must refresh the summaries and enable again the
		// horizontal slide option that the vertical orientation turned off.
		press(click(screen.get().findPreference("pref_more_restore_defaults")), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Nothing", screen.get().swipeDownGesturePref.getSummary().toString());
		assertEquals(setting.getString(R.string.pref_drawer_slide_orientation_horizontal),
				screen.get().findPreference("pref_drawer_slide_orientation").getSummary().toString());
		assertTrue(screen.get().horizontalSlideOptionPref.isEnabled());
		// Choosing entry 4 again after the reset must store it again, which shows the row's own
		// value was reset along with the stored one.
		choose(screen.get().swipeDownGesturePref, 4);
		assertEquals(4, LauncherPreferences.getSwipeDownGesture(setting));
	}

	@Test
	public void desktopGridDialogSetsTheLaunchersPages() {
		AlertDialog dialog = click(setting.desktopGridPreference);
		// The picker value 6 is read back as the row count, and the summary shows rows then
		// columns, 6 x 4.
		find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(6);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(6, LauncherPreferences.getDesktopGridRowSize(setting));
		assertEquals("6 x 4", setting.desktopGridPreference.getSummary().toString());
		CellLayout page = Launcher.getWorkspace().getCellLayout(0);
		// The running launcher keeps 4 rows while it is in the background; only after backHome
		// does it rebuild with 6 rows and 4 columns.
		assertEquals(4, page.getCountY());
		backHome();
		page = Launcher.getWorkspace().getCellLayout(0);
		assertEquals(6, page.getCountY());
		assertEquals(4, page.getCountX());
	}

	@Test
	public void swipeUpActionIsWhatTheLauncherRuns() {
		// The static flag is cleared first, so the assertion shows that choosing a swipe-up action
		// is what turns it on.
		Workspace.swipeGestureEnabled = false;
		choose(setting.swipeUpGesturePref, 3);
		assertEquals(3, LauncherPreferences.getSwipeUpGesture(setting));
		assertTrue(Workspace.swipeGestureEnabled);
		assertEquals("Launcher settings", setting.swipeUpGesturePref.getSummary().toString());
		Launcher launcher = backHome();
		// Action 3 runs directly on the resumed launcher, and the next started activity must be
		// the settings, matching the Launcher settings summary above.
		GestureActions.performGestureAction(3, launcher, launcher, Launcher.getWorkspace());
		assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void desktopTransitionIsStoredUnderItsEffectName() {
		choose(setting.findPreference("pref_desktop_transition_effect"), 5);
		assertEquals("Spin", LauncherPreferences.getDesktopTransitionEffect(setting));
		// Entry 5 is stored as its effect name, and getTransitionEffectCode maps that stored name
		// to its numeric code.
		assertEquals(0x1011, LauncherPreferences.getTransitionEffectCode(LauncherPreferences.getDesktopTransitionEffect(setting)));
		assertEquals("Spin", setting.findPreference("pref_desktop_transition_effect").getSummary().toString());
	}

	@Test
	public void gridPresetsBuildOnTheScreensDefaultDrawerGrid() {
		int columns = LauncherPreferences.getDrawerGridColumnSize(setting);
		int rows = LauncherPreferences.getDrawerGridRowSize(setting);
		// Requiring at least 3 in each direction keeps the preset's minus one below at 2 or more.
		assertTrue(columns >= 3 && rows >= 3);
		// Preset 3 is expected to take one column and one row off the screen's default grid, set
		// the icon scale to 1.4 and hide the search bar. Preset 0 then adds one column to the
		// default and keeps its rows.
		choose(setting.findPreference("pref_drawer_grid_preset"), 3);
		assertEquals(columns - 1, LauncherPreferences.getDrawerGridColumnSize(setting));
		assertEquals(rows - 1, LauncherPreferences.getDrawerGridRowSize(setting));
		assertEquals(1.4f, LauncherPreferences.getIconScale(setting), 0f);
		assertFalse(LauncherPreferences.isShowSearchBar(setting));
		// The summary reads rows then columns: a default of 5 rows and 4 columns gives 4 x 3 here.
		assertEquals((rows - 1) + " x " + (columns - 1), setting.drawerGridPreference.getSummary().toString());
		choose(setting.findPreference("pref_drawer_grid_preset"), 0);
		assertEquals(columns + 1, LauncherPreferences.getDrawerGridColumnSize(setting));
		assertEquals(rows, LauncherPreferences.getDrawerGridRowSize(setting));
	}

	@Test
	public void gestureFlagsFollowBothDirections() {
		// The pinch flag stays on while either direction has an action: out 2 with in 0 keeps it
		// on, and setting out to 0 as well turns it off.
		choose(setting.pinchOutGesturePref, 2);
		choose(setting.pinchInGesturePref, 0);
		assertTrue(Workspace.pinchGestureEnabled);
		choose(setting.pinchOutGesturePref, 0);
		assertFalse(Workspace.pinchGestureEnabled);
		// Hiding the notification bar with no swipe-down action offers swipe-down for them first.
		Workspace.swipeGestureEnabled = false;
		// With no swipe-down action, clicking the row first shows a dialog and leaves the bar
		// setting off. Only OK hides the bar, sets swipe-down to 1 and turns the swipe flag on.
		setting.findPreference("pref_desktop_hide_notification_bar").performClick(setting.getPreferenceScreen());
		assertFalse(LauncherPreferences.isNotificationBarHidden(setting));
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(LauncherPreferences.isNotificationBarHidden(setting));
		assertEquals(1, LauncherPreferences.getSwipeDownGesture(setting));
		assertTrue(Workspace.swipeGestureEnabled);
	}

	@Test
	public void verticalDrawerDisablesItsTransitionAndMarginsShowTheirEntry() {
		choose(setting.findPreference("pref_drawer_slide_orientation"), 1);
		// Choosing the vertical list disables the row for the horizontal slide option.
		assertFalse(setting.horizontalSlideOptionPref.isEnabled());
		assertTrue(LauncherPreferences.isDrawerSlideVertical(setting));
		assertEquals("Vertical list", setting.findPreference("pref_drawer_slide_orientation").getSummary().toString());
		// Entry 3 shows the label Large and stores the index 3 itself.
		choose(setting.findPreference("pref_desktop_vertical_margin"), 3);
		assertEquals("Large", setting.findPreference("pref_desktop_vertical_margin").getSummary().toString());
		assertEquals(3, LauncherPreferences.getDesktopVerticalMargin(setting));
	}

	@Test
	public void ownPictureAsFolderBackground() throws Exception {
		// Choosing entry 5 stores it and starts a picker for a result with request code 1.
		choose(setting.findPreference("pref_key_folder_preview_background"), 5);
		assertEquals(5, LauncherPreferences.getFolderPreviewBackground(setting));
		ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 x 4 PNG is served for a content URI, so the result handler has real image bytes to
		// read.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://pictures/1");
		shadowOf(setting.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// The picked image is expected as temp.png in the hidden wallpaper directory, and a
		// non-empty file is the only check made.
		assertTrue(new File(WallpaperUtils.getHiddenWallpaperDir(), "temp.png").length() > 0);
	}

	@Test
	public void searchBarFollowsItsBoxItsButtonLightsWhilePressedAndATapStartsTheSearch() {
		Launcher launcher = backHome();
		// The window is laid out so that the buttons have positions for the touches and a size for
		// drawing.
		View root = LauncherStart.layOut(launcher);
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_bar).getVisibility());
		HolographicImageView button = (HolographicImageView) launcher.findViewById(R.id.search_button);
		// Drawn again and again (each return home, each frame of a swipe), the button keeps one set of states.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// The first draw lets the button build its state drawable; three more draws must keep that
		// very object.
		root.draw(canvas);
		Drawable states = button.getDrawable();
		for (int i = 0; i < 3; i++) {
			root.draw(canvas);
		}
		assertSame(states, button.getDrawable());
		touch(root, button, MotionEvent.ACTION_DOWN);
		// Both the isPressed field and the View pressed state are checked. Down must set both and
		// put a color filter on the current drawable.
		assertTrue(button.isPressed && button.isPressed());
		assertTrue(button.getDrawable().getCurrent().getColorFilter() != null);
		touch(root, button, MotionEvent.ACTION_UP);
		// Up clears both and removes the filter, and the completed tap starts the global search
		// action.
		assertFalse(button.isPressed || button.isPressed());
		assertTrue(button.getDrawable().getCurrent().getColorFilter() == null);
		assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

		// Once that search app package is installed, a tap on the bar must open the package
		// itself.
		LauncherStart.installApps("com.google.android.googlequicksearchbox/Google");
		touch(root, launcher.findViewById(R.id.search_bar), MotionEvent.ACTION_DOWN);
		touch(root, launcher.findViewById(R.id.search_bar), MotionEvent.ACTION_UP);
		assertEquals("com.google.android.googlequicksearchbox", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

		// Clicking the checkbox row turns the search bar off, since it was showing above.
		setting.findPreference("pref_show_search_bar").performClick(setting.getPreferenceScreen());
		// backHome resumed the launcher above, so it is paused and stopped again before the next
		// backHome restarts it and it reads the new value.
		home.pause().stop();
		assertEquals(View.GONE, backHome().findViewById(R.id.search_bar).getVisibility());
	}
}
