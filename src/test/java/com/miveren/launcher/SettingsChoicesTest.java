/*
 * Drives the settings activity's preferences by simulated clicks, with a launcher activity built
 * alongside it. The tests read back the checkbox state, the stored preferences, toasts and the
 * launcher's own views.
 */
package com.miveren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.miveren.launcher.setting.preferences.LauncherPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Settings, part three: open the drawer, drawer folders, sort style, search bar, dock folder icons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {
	/**
	 * JUnit makes a new instance per test, so every test gets a fresh launcher and settings pair.
	 * The launcher has to exist for entries that act on it, such as opening the drawer or
	 * redrawing dock folders.
	 */
	private final Launcher home = Robolectric.buildActivity(Launcher.class).setup().get();
	private final LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();

	/**
	 * Returns the preference cast to a checkbox, or null for other kinds. Idling the main looper
	 * runs whatever the click posted, so the box and the stored values already reflect the click
	 * when this returns.
	 */
	private CheckBoxPreference click(String key) {
		CheckBoxPreference box = null;
		if (setting.findPreference(key) instanceof CheckBoxPreference) {
			box = (CheckBoxPreference) setting.findPreference(key);
		}
		setting.findPreference(key).performClick(setting.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return box;
	}

	@Test
	public void openDrawerShowsTheLaunchersDrawer() {
		click("pref_open_drawer");
		assertEquals(View.VISIBLE, home.getAppsCustomizeContent().getVisibility());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void drawerFoldersBoxTogglesTheStoredFlag() {
		// The box starts unticked, so one click ticks it and stores true.
		assertTrue(click("pref_drawer_folders").isChecked());
		assertTrue(setting.getPreferenceScreen().getSharedPreferences().getBoolean("pref_drawer_folders", false));
	}

	@Test
	public void sortStyleBoxStoresItsStyleAndUnticksTheOthers() {
		// Sorting by character starts ticked. Picking newest stores style code 1 and must untick
		// the character box.
		assertTrue(((CheckBoxPreference) setting.findPreference("pref_apps_sort_char")).isChecked());
		assertTrue(click("pref_apps_sort_newest").isChecked());
		assertEquals(1, LauncherPreferences.getAppsSortStyle(setting));
		assertFalse(((CheckBoxPreference) setting.findPreference("pref_apps_sort_char")).isChecked());
	}

	@Test
	public void searchBarStaysOnlyWithAGoogleOrSearchApp() throws Exception {
		// Android resolves the intent of a missing search activity (no action, no component) to
		// nothing; Robolectric matches it with the launcher's own filter.
		shadowOf(setting.getPackageManager()).clearIntentFilterForActivity(new ComponentName(setting, Launcher.class));
		// While no search app resolves, two clicks in a row both leave the box unticked, and the
		// toast gives the reason.
		assertFalse(click("pref_show_search_bar").isChecked());
		assertFalse(click("pref_show_search_bar").isChecked());
		assertFalse(LauncherPreferences.isShowSearchBar(setting));
		assertEquals(setting.getString(R.string.no_googlenow_and_googlesearch), ShadowToast.getTextOfLatestToast());
		// Once that package is installed, the same click keeps the box ticked and stored.
		LauncherStart.installApps("com.google.android.googlequicksearchbox/Google");
		assertTrue(click("pref_show_search_bar").isChecked());
		assertTrue(LauncherPreferences.isShowSearchBar(setting));
	}

	@Test
	public void folderBackgroundChangeRedrawsTheDocksFolders() {
		// Puts a folder in the dock at cell 0,0 so the background change has a dock folder to
		// redraw.
		FolderIcon icon = home.addFolder(ItemInfo.CONTAINER_HOTSEAT, 0, new int[] { 0, 0 });
		setting.findPreference("pref_key_folder_preview_background").performClick(setting.getPreferenceScreen());
		// Picks the third entry of the background choice dialog. The dock folder's preview must
		// then be rebuilt from the matching drawable.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.portal_square_inner_holo, shadowOf(icon.previewBackground.getDrawable()).getCreatedFromResId());
	}
}
