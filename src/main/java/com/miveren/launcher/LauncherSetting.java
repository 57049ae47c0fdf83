package com.miveren.launcher;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miveren.accessibility.NotificationAccessibilityService;
import com.miveren.launcher.f.IconPack;
import com.miveren.launcher.hide.ChoseNotificationAppActivity;
import com.miveren.launcher.setting.preferences.LauncherPreferences;
import com.miveren.launcher.setting.sub.TwoNumberPickerPreference;
import com.miveren.launcher.util.BackupRestore;
import com.miveren.launcher.util.HelpActivity;
import com.miveren.launcher.util.StoragePaths;
import com.miveren.launcher.util.SystemHelper;
import com.miveren.launcher.util.WallpaperUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The settings screen (res/xml/launcher_settings.xml): sizes in seek-bar dialogs, grids in
 * number-picker dialogs, gesture actions, transition effects and folder preferences. Gesture
 * action 3 starts it. The launcher takes the stored values up when the user returns to it.
 */
public class LauncherSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		TwoNumberPickerPreference.PickerHost, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Assigned on every onCreate, so they point at the boxes of the latest settings screen.
	 */
	public static CheckBoxPreference missedCallCountPreference;
	public static CheckBoxPreference unreadSmsCountPreference;
	public static CheckBoxPreference unreadGmailCountPreference;

	Preference iconScalePreference;
	Preference dockIconSizePreference;
	Preference desktopIconScalePreference;
	Preference drawerIconScalePreference;
	Preference folderIconScalePreference;
	Preference desktopTextSizePreference;
	Preference drawerTextSizePreference;
	Preference folderTextSizePreference;
	Preference allTextSizePreference;
	Preference iconTransparencyPreference;
	Preference desktopGridPreference;
	Preference drawerGridPreference;
	Preference drawerLandscapeGridPreference;
	Preference folderGridSizePref;
	Preference horizontalSlideOptionPref;
	Preference swipeUpGesturePref;
	Preference swipeDownGesturePref;
	Preference pinchInGesturePref;
	Preference pinchOutGesturePref;
	Preference menuLongPressGesturePref;
	Preference extraGesturePref;
	CheckBoxPreference homeButtonTurnOffScreenPref;
	private CheckBoxPreference hideNotificationBarPref;
	CheckBoxPreference notificationAccessibilityPref;
	CheckBoxPreference notificationServicePref;
	/** The box that waits for the accessibility settings (result 2001) to turn the service on. */
	private CheckBoxPreference pendingAccessPref;
	/** The gesture row that waits for the shortcut picker (result 2013). */
	private String pendingShortcutKey;
	/**
	 * Refreshed from the store by every refreshSettings call.
	 */
	final GridConfig gridConfig = new GridConfig();
	/** The backup folders' names, as the restore list shows them. */
	String[] backupFiles;
	/**
	 * reloadTheme hands this handler to PackageApplyThread.
	 */
	final SettingMessageHandler messageHandler = new SettingMessageHandler(this);
	/** The drawer's sort styles (AppListPage), one preference each. */
	final int firstValue = 0, secondValue = 1, thirdValue = 2;
	/**
	 * The order is fixed: a key's index is the sort style value that showSortStyle compares
	 * against.
	 */
	private static final String[] SORT_KEYS = { "pref_apps_sort_char", "pref_apps_sort_newest", "pref_apps_sort_oldest" };
	/** ResetAndDisableClickListener's name for the notification box (pref_desktop_show_notification). */
	CheckBoxPreference accessibilityServicePref;

	/** The grid sizes that the picker dialogs start from. */
	static final class GridConfig {
		int numRows, numColumns, drawerRows, drawerColumns;
		int drawerLandscapeRows, drawerLandscapeColumns, folderNumRows, folderNumColumns;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every key looked up below must be in this XML. findPreference returns null otherwise,
		// and the next call on it throws.
		addPreferencesFromResource(R.xml.launcher_settings);
		iconScalePreference = clickable("pref_icon_scale");
		dockIconSizePreference = clickable("pref_dock_icon_size");
		desktopIconScalePreference = clickable("pref_desktop_icon_scale");
		drawerIconScalePreference = clickable("pref_drawer_icon_scale");
		folderIconScalePreference = clickable("pref_folder_icon_scale");
		desktopTextSizePreference = clickable("pref_desktop_text_size");
		drawerTextSizePreference = clickable("pref_drawer_text_size");
		folderTextSizePreference = clickable("pref_folder_text_size");
		allTextSizePreference = clickable("pref_theme_all_text_size");
		iconTransparencyPreference = clickable("pref_iconbg_transparent");
		// These casts hold only while the XML declares these keys as check boxes.
		hideNotificationBarPref = (CheckBoxPreference) clickable("pref_desktop_hide_notification_bar");
		desktopGridPreference = findPreference("pref_desktop_grid");
		drawerGridPreference = findPreference("pref_drawer_grid");
		drawerLandscapeGridPreference = findPreference("pref_drawer_landscape_grid");
		folderGridSizePref = findPreference("pref_folder_grid");
		ListPreference horizontalMargin = (ListPreference) findPreference("pref_desktop_horizontal_margin");
		horizontalMargin.setOnPreferenceChangeListener(new DesktopMarginChangeListener(this, horizontalMargin));
		ListPreference verticalMargin = (ListPreference) findPreference("pref_desktop_vertical_margin");
		verticalMargin.setOnPreferenceChangeListener(new MarginSummaryChangeListener(this, verticalMargin));
		findPreference("pref_drawer_grid_preset").setOnPreferenceChangeListener(new GridPresetChangeListener(this));
		findPreference("pref_dock_icons").setOnPreferenceChangeListener(new GridSizeChangeListener(this));
		findPreference("pref_desktop_transition_effect").setOnPreferenceChangeListener(new ValueSummaryChangeListener(this));
		horizontalSlideOptionPref = findPreference("pref_drawer_transition_effect");
		horizontalSlideOptionPref.setOnPreferenceChangeListener(new SummaryChangeListener(this));
		// The drawer transition effect can be chosen only while the stored slide orientation is
		// "Horizontal".
		horizontalSlideOptionPref.setEnabled("Horizontal".equals(LauncherPreferences.getDrawerSlideOrientation(this)));
		findPreference("pref_drawer_slide_orientation").setOnPreferenceChangeListener(new OrientationChangeListener(this));
		findPreference("pref_key_folder_preview_background").setOnPreferenceChangeListener(new CustomFolderIconChangeListener(this));
		CheckBoxPreference lock = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
		lock.setOnPreferenceClickListener(new LockDesktopClickListener(this, lock));
		swipeUpGesturePref = gesture("pref_guesture_swipe_up", new SwipeUpGestureChangeListener(this));
		swipeDownGesturePref = gesture("pref_guesture_swipe_down", new SwipeDownGestureChangeListener(this));
		pinchInGesturePref = gesture("pref_guesture_pinch_in", new PinchInGestureChangeListener(this));
		pinchOutGesturePref = gesture("pref_guesture_pinch_out", new PinchOutGestureChangeListener(this));
		extraGesturePref = gesture("pref_guesture_desktop_double_tap", new ExtraGestureChangeListener(this));
		menuLongPressGesturePref = gesture("pref_guesture_long_press_menu_button", new MenuLongPressGestureChangeListener(this));
		homeButtonTurnOffScreenPref = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
		homeButtonTurnOffScreenPref.setOnPreferenceClickListener(new GestureHomeButtonClickListener(this));
		findPreference("pref_hide_apps").setOnPreferenceClickListener(new HiddenAppsClickListener(this));
		findPreference("pref_drawer_folder_apps").setOnPreferenceClickListener(new DrawerFolderClickListener(this));
		findPreference("pref_open_drawer").setOnPreferenceClickListener(new OpenDrawerClickListener(this));
		// Not stored by the box itself: toggleDrawerFolders inverts the stored flag.
		CheckBoxPreference drawerFolders = (CheckBoxPreference) findPreference("pref_drawer_folders");
		drawerFolders.setChecked(getPreferenceScreen().getSharedPreferences().getBoolean("pref_drawer_folders", false));
		drawerFolders.setOnPreferenceClickListener(new ToggleDrawerClickListener(this));
		findPreference(SORT_KEYS[0]).setOnPreferenceClickListener(new ChooseFirstValueClickListener(this));
		findPreference(SORT_KEYS[1]).setOnPreferenceClickListener(new ChooseSecondValueClickListener(this));
		findPreference(SORT_KEYS[2]).setOnPreferenceClickListener(new ChooseThirdValueClickListener(this));
		// Ticks the stored sort style's box once the listeners are in place.
		showSortStyle();
		CheckBoxPreference searchBar = (CheckBoxPreference) findPreference("pref_show_search_bar");
		searchBar.setOnPreferenceClickListener(new GoogleNowClickListener(this, searchBar));
		missedCallCountPreference = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
		missedCallCountPreference.setOnPreferenceClickListener(new MissedCallCountClickListener(this));
		unreadSmsCountPreference = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
		unreadSmsCountPreference.setOnPreferenceClickListener(new UnreadSmsCountClickListener(this));
		unreadGmailCountPreference = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
		unreadGmailCountPreference.setOnPreferenceClickListener(new UnreadGmailCountClickListener(this));
		notificationAccessibilityPref = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
		notificationAccessibilityPref.setOnPreferenceClickListener(new AccessibilityToggleClickListener(this));
		// Both fields hold the same box.
		accessibilityServicePref = notificationAccessibilityPref;
		notificationServicePref = (CheckBoxPreference) findPreference("pref_more_notification_access");
		notificationServicePref.setOnPreferenceClickListener(new NotificationAccessClickListener(this));
		setupMore();
		// Fills gridConfig before any grid dialog can read it in onPickersCreated.
		refreshSettings();
	}

	private Preference clickable(String key) {
		Preference preference = findPreference(key);
		preference.setOnPreferenceClickListener(this);
		return preference;
	}

	private Preference gesture(String key, Preference.OnPreferenceChangeListener listener) {
		Preference preference = findPreference(key);
		preference.setOnPreferenceChangeListener(listener);
		return preference;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Summaries follow stored changes only while the screen is in front. onPause removes the
		// listener again, so the two calls stay paired.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key at all refreshes every summary and reloads gridConfig.
		refreshSettings();
	}

	/**
	 * Reads the stored grids into gridConfig and shows every dialog preference's value: the screen
	 * shows the stored settings again (SettingsRefreshClickListener).
	 */
	void refreshSettings() {
		gridConfig.numRows = LauncherPreferences.getDesktopGridRowSize(this);
		gridConfig.numColumns = LauncherPreferences.getDesktopGridColumnSize(this);
		gridConfig.drawerRows = LauncherPreferences.getDrawerGridRowSize(this);
		gridConfig.drawerColumns = LauncherPreferences.getDrawerGridColumnSize(this);
		gridConfig.drawerLandscapeRows = LauncherPreferences.getDrawerLandscapeGridRowSize(this);
		gridConfig.drawerLandscapeColumns = LauncherPreferences.getDrawerLandscapeGridColumnSize(this);
		gridConfig.folderNumRows = LauncherPreferences.getMaxFolderGridRowSize(this);
		gridConfig.folderNumColumns = LauncherPreferences.getMaxFolderGridColumnSize(this);
		desktopGridPreference.setSummary(gridConfig.numRows + " x " + gridConfig.numColumns);
		drawerGridPreference.setSummary(gridConfig.drawerRows + " x " + gridConfig.drawerColumns);
		drawerLandscapeGridPreference.setSummary(gridConfig.drawerLandscapeRows + " x " + gridConfig.drawerLandscapeColumns);
		folderGridSizePref.setSummary(gridConfig.folderNumRows + " x " + gridConfig.folderNumColumns);
		iconScalePreference.setSummary(percent(LauncherPreferences.getIconScale(this)) + "%");
		dockIconSizePreference.setSummary(percent(LauncherPreferences.getDockIconSize(this)) + "%");
		desktopIconScalePreference.setSummary(percent(LauncherPreferences.getDesktopIconScale(this)) + "%");
		drawerIconScalePreference.setSummary(percent(LauncherPreferences.getDrawerIconScale(this)) + "%");
		folderIconScalePreference.setSummary(percent(LauncherPreferences.getFolderIconScale(this)) + "%");
		desktopTextSizePreference.setSummary(percent(LauncherPreferences.getDesktopTextSize(this)) + "%");
		drawerTextSizePreference.setSummary(percent(LauncherPreferences.getDrawerTextSize(this)) + "%");
		folderTextSizePreference.setSummary(percent(LauncherPreferences.getFolderTextSize(this)) + "%");
		allTextSizePreference.setSummary(percent(LauncherPreferences.getAllTextSize(this)) + "%");
		// Integer arithmetic truncates. A stored 128 shows 12800 / 255 = 50%, 255 shows 100% and 0
		// shows 0%.
		iconTransparencyPreference.setSummary(LauncherPreferences.getIconBgTransparent(this) * 100 / 255 + "%");
	}

	/**
	 * Rounds to the nearest whole percent. 0.875 gives 88 and 1.0 gives 100.
	 */
	private static int percent(float value) {
		return Math.round(value * 100);
	}

	/**
	 * Sizes open a seek-bar dialog: its listener previews the value in the dialog and the
	 * summary, and only OK saves it. Sizes with an offset run from 50% to 150%.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == hideNotificationBarPref) {
			// The box has already flipped when the click arrives. If it was ticked while the
			// swipe-down gesture is action 0, it is unticked again and the notice's listener
			// decides what follows. In every other case the box keeps its new state.
			if (hideNotificationBarPref.isChecked() && LauncherPreferences.getSwipeDownGesture(this) == 0) {
				hideNotificationBarPref.setChecked(false);
				new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(R.string.swipe_down_for_notifications_msg)
						.setPositiveButton(R.string.got_it, new SwipeDownGestureDialogListener(this, hideNotificationBarPref))
						.setNegativeButton(android.R.string.cancel, null).show();
			}
			return true;
		}
		TextView label = new TextView(this);
		SeekBar bar = new SeekBar(this);
		SeekBar.OnSeekBarChangeListener preview;
		DialogInterface.OnClickListener save;
		int progress;
		bar.setMax(100);
		if (preference == iconScalePreference) {
			preview = new OffsetProgressTextListener(this, label);
			save = new OffsetScaleSaveListener(this, this, bar);
			// The bar holds the percent minus 50, so its 0–100 covers 50%–150%. A scale of 1.0 is
			// 100%, progress 50; a scale of 0.75 is 75%, progress 25.
			progress = percent(LauncherPreferences.getIconScale(this)) - 50;
		} else if (preference == dockIconSizePreference) {
			preview = new OffsetPercentProgressListener(this, label);
			save = new OffsetScaleDialogListener(this, this, bar);
			progress = percent(LauncherPreferences.getDockIconSize(this)) - 50;
		} else if (preference == desktopIconScalePreference || preference == drawerIconScalePreference
				|| preference == folderIconScalePreference) {
			preview = new OffsetPreferenceProgressListener(this, label, preference);
			save = new PreferenceScaleDialogListener(this, preference, this, bar);
			progress = percent(preference == desktopIconScalePreference ? LauncherPreferences.getDesktopIconScale(this)
					: preference == drawerIconScalePreference ? LauncherPreferences.getDrawerIconScale(this)
					: LauncherPreferences.getFolderIconScale(this)) - 50;
		} else if (preference == iconTransparencyPreference) {
			// The stored value itself, 0–255, with no offset.
			bar.setMax(255);
			preview = new ByteProgressListener(this, label);
			save = new IntProgressDialogListener(this, this, bar);
			progress = LauncherPreferences.getIconBgTransparent(this);
		} else {
			// Text sizes use the percent itself with no offset, so 0–150 is 0%–150%. A size of 1.2
			// gives progress 120.
			bar.setMax(150);
			if (preference == desktopTextSizePreference) {
				preview = new PercentProgressListener(this, label);
				save = new ScaleDialogListener(this, this, bar);
				progress = percent(LauncherPreferences.getDesktopTextSize(this));
			} else if (preference == drawerTextSizePreference) {
				preview = new PercentSummaryProgressListener(this, label);
				save = new PercentScaleDialogListener(this, this, bar);
				progress = percent(LauncherPreferences.getDrawerTextSize(this));
			} else if (preference == folderTextSizePreference) {
				preview = new SummaryProgressListener(this, label);
				save = new FloatScaleDialogListener(this, this, bar);
				progress = percent(LauncherPreferences.getFolderTextSize(this));
			} else {
				preview = new TextSummaryProgressListener(this, label);
				save = new ProgressScaleDialogListener(this, this, bar);
				progress = percent(LauncherPreferences.getAllTextSize(this));
			}
		}
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(preview);
		// setProgress ran before the listener was set, so nothing fired then; this call fills the
		// label and the previewed summary with the starting value, with fromUser false.
		preview.onProgressChanged(bar, bar.getProgress(), false);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(label);
		layout.addView(bar);
		new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(layout)
				.setPositiveButton(android.R.string.ok, save).setNegativeButton(android.R.string.cancel, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Runs after OK and after Cancel alike, so a previewed summary goes back
						// to the stored value when the dialog closes without saving.
						refreshSettings();
					}
				}).show();
		return true;
	}

	/** Grids: the pickers start from gridConfig; rows and columns run from 2 to 10. */
	@Override
	public DialogInterface.OnClickListener onPickersCreated(TwoNumberPickerPreference preference,
			NumberPicker rows, NumberPicker columns) {
		// The ranges are set before setValue because NumberPicker clamps a value to its current
		// range. A stored size outside 2–10 shows as the nearer end.
		rows.setMinValue(2);
		rows.setMaxValue(10);
		columns.setMinValue(2);
		columns.setMaxValue(10);
		if (preference == desktopGridPreference) {
			rows.setValue(gridConfig.numRows);
			columns.setValue(gridConfig.numColumns);
			return new CellGridDialogListener(this, rows, columns, this);
		} else if (preference == drawerGridPreference) {
			rows.setValue(gridConfig.drawerRows);
			columns.setValue(gridConfig.drawerColumns);
			return new PortraitGridDialogListener(this, rows, columns, this);
		} else if (preference == drawerLandscapeGridPreference) {
			rows.setValue(gridConfig.drawerLandscapeRows);
			columns.setValue(gridConfig.drawerLandscapeColumns);
			return new LandscapeGridDialogListener(this, rows, columns, this);
		}
		// Every other preference gets the folder values and the folder listener.
		rows.setValue(gridConfig.folderNumRows);
		columns.setValue(gridConfig.folderNumColumns);
		return new FolderSizeDialogListener(this, rows, columns, this);
	}

	/**
	 * Shows the chosen action as the gesture's summary; the change is always accepted. "Open an
	 * app" (6) opens the app chooser, which stores its pick under the row's "_string" key; "Open a
	 * shortcut" (7) opens the shortcut picker, whose shortcut onActivityResult stores. A cancel
	 * leaves the old choice.
	 */
	static boolean updateGesturePreference(LauncherSetting setting, Preference preference, int action) {
		// The action indexes pref_guesture_action_entries directly, so a value past the array's
		// end throws.
		preference.setSummary(setting.getResources().getStringArray(R.array.pref_guesture_action_entries)[action]);
		String key = preference.getKey();
		if (action == 6) {
			// Passes the row's current pick and the key that the new pick is stored under.
			ChoseNotificationAppActivity.start(setting, LauncherPreferences.getKeyedString(setting, key + "_string"), key + "_string");
		} else if (action == 7) {
			// Kept for onActivityResult, because the picker answers later. A second shortcut
			// choice before that answer replaces the key.
			setting.pendingShortcutKey = key;
			SystemHelper.createAppShortcut(setting, 2013);
		}
		return true;
	}

	/**
	 * Ticks or unticks the home-button box, which stores the choice under its key. Ticked, it asks
	 * Android to let the launcher lock the screen (ScreenOffAdmin); result 2002 records the grant.
	 */
	static void setHomeButtonTurnOffScreen(LauncherSetting setting, android.content.Context context, boolean enabled) {
		setting.homeButtonTurnOffScreenPref.setChecked(enabled);
		if (enabled) {
			// Request code 2002. onActivityResult records the grant or unticks the box.
			setting.startActivityForResult(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN).putExtra(
					DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(context, ScreenOffAdmin.class)), 2002);
		}
	}

	/**
	 * The folder background is about to change: the dock's folder icons are redrawn once it is
	 * stored (SettingsRunnable).
	 */
	static void updateFolderIconPreference(LauncherSetting setting) {
		// An OnPreferenceChangeListener runs before the new value is stored. Posting to the list
		// view's queue lets SettingsRunnable run after the value is stored.
		setting.getListView().post(new SettingsRunnable(setting));
	}

	/**
	 * Launcher.sInstance is null when no launcher is running, and then there is nothing to redraw.
	 */
	void refreshDockFolderIcons() {
		Launcher launcher = Launcher.sInstance;
		if (launcher != null) {
			launcher.getHotseat().refreshFolderIcons();
		}
	}

	/** Back to the home screen, with the app drawer open. */
	static void openDrawer(LauncherSetting setting, Context context) {
		if (Launcher.sInstance != null) {
			Launcher.sInstance.showAppList(true, AppListMode.Applications, true);
		}
		// The screen closes whether or not the launcher was running.
		setting.finish();
	}

	/** Folders in the drawer on or off (pref_drawer_folders). */
	static void toggleDrawerFolders(LauncherSetting setting, Context context) {
		LauncherPreferences.toggleDrawerFolders(context);
	}

	/** The drawer's sort style (0 alphabetical, 1 newest first, 2 oldest first); its box alone is ticked. */
	static void setSortStyle(LauncherSetting setting, Context context, int value) {
		LauncherPreferences.setAppsSortStyle(context, value);
		setting.showSortStyle();
	}

	private void showSortStyle() {
		int style = LauncherPreferences.getAppsSortStyle(this);
		// A stored style outside 0–2 leaves no box ticked.
		for (int i = 0; i < SORT_KEYS.length; i++) {
			((CheckBoxPreference) findPreference(SORT_KEYS[i])).setChecked(style == i);
		}
	}

	/** The launcher lays its desktop pages out in the stored grid (Workspace.applyGrid). */
	static void applyGrid(LauncherSetting setting, Context context) {
		// Skipped when no launcher is running.
		if (Launcher.sInstance != null) {
			Launcher.getWorkspace().applyGrid();
		}
	}

	/**
	 * The launcher applies the settings (Workspace.scheduleUpdate), as it does by itself when it
	 * comes back after a change.
	 */
	static void applyPreferences(LauncherSetting setting, Context context) {
		// Skipped when no launcher is running.
		if (Launcher.sInstance != null) {
			Launcher.getWorkspace().scheduleUpdate();
		}
	}

	/** The hidden apps' picker, as pref_hide_apps opens it (HiddenAppsClickListener). */
	void showHiddenAppsPicker(LauncherSetting setting) {
		new HiddenAppsClickListener(setting).onPreferenceClick(findPreference("pref_hide_apps"));
	}

	/** Reset to defaults, as pref_more_restore_defaults asks for it (restoreDefaults). */
	void onResetPreferenceClick(LauncherSetting setting) {
		restoreDefaults(setting, setting);
	}

	/** Asks the user to turn the service on in the accessibility settings; result 2001 ticks the box. */
	void showAccessibilityDialog(LauncherSetting setting, CheckBoxPreference preference) {
		// Only the most recent box waits for result 2001; an earlier pending one is replaced.
		pendingAccessPref = preference;
		new AlertDialog.Builder(setting).setTitle(R.string.accessibility_dialog_title).setMessage(R.string.accessibility_dialog_msg)
				.setPositiveButton(R.string.open_accessibility_settings, new OpenAccessibilitySettingsListener(setting))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Notification access is the same accessibility service. */
	void showNotificationAccessDialog(LauncherSetting setting) {
		// The same dialog is shown, but here result 2001 ticks the notification-access box.
		showAccessibilityDialog(setting, notificationServicePref);
	}

	/**
	 * Result 1: the picture chosen for folder background style 5, kept where the folder icons read it.
	 * Result 2001: the box that asked is ticked once the accessibility service is on.
	 * Result 2013: the shortcut picked for the gesture row that asked.
	 * Result 2002: the launcher may lock the screen (setHomeButtonTurnOffScreen).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stored under the row that updateGesturePreference recorded. No shortcut is stored when
		// the picker gives back no URI.
		if (requestCode == 2013 && resultCode == RESULT_OK && data != null) {
			String uri = Workspace.pickedShortcutUri(this, data);
			if (uri != null) {
				LauncherPreferences.setShortcutIntent(this, pendingShortcutKey, uri);
			}
		}
		// The picture is decoded and written again as PNG to temp.png in the hidden wallpaper
		// folder. An exception while reading or writing ends here without a message.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				WallpaperUtils.saveBitmapAsPng(bitmap, WallpaperUtils.getHiddenWallpaperDir() + "/temp.png");
			} catch (Exception e) {
			}
		}
		// Checked whatever the result code. The box is ticked only if the system's list of enabled
		// services contains this package's name, "/" and the service's full class name as a
		// substring; otherwise it is unticked.
		if (requestCode == 2001 && pendingAccessPref != null) {
			String on = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			pendingAccessPref.setChecked(on != null && on.contains(getPackageName() + "/" + NotificationAccessibilityService.class.getName()));
		}
		// The apps picked for a new drawer folder (DrawerFolderClickListener).
		if (requestCode == 34 && resultCode == RESULT_OK && data != null && !data.getStringArrayListExtra("apps").isEmpty()) {
			LauncherModel.addDrawerFolder(this, getString(R.string.folder_default_name), data.getStringArrayListExtra("apps"));
		}
		// Only RESULT_OK stores the grant. Any other answer unticks the box that
		// setHomeButtonTurnOffScreen ticked.
		if (requestCode == 2002 && resultCode == RESULT_OK) {
			LauncherPreferences.enableHomeButtonTurnOffScreen(this);
		} else if (requestCode == 2002) {
			homeButtonTurnOffScreenPref.setChecked(false);
		}
	}

	/** Backup and help, and maintenance: each preference hands its click to its listener. */
	private void setupMore() {
		onClick("pref_more_backup", new BackupClickListener(this));
		onClick("pref_more_restore", new RestoreClickListener(this));
		onClick("pref_more_restore_defaults", new RestoreDefaultsClickListener(this));
		onClick("pref_icon_theme", new FetchRemoteClickListener(this, findPreference("pref_icon_theme")));
		onClick("pref_help_tips", new ShowTipsClickListener(this));
		onClick("pref_help_faq", new OpenFaqClickListener(this));
		onClick("pref_help_about", new ShowAboutClickListener(this));
		onClick("pref_help_translators", new OpenHelpWebClickListener(this));
		onClick("pref_help_feedback", new SendFeedbackClickListener(this));
		onClick("pref_help_to_translate", new HelpTranslateClickListener(this));
		onClick("pref_share", new ShareAppClickListener(this));
		onClick("pref_pro_key", new ProKeyClickListener(this));
		onClick("pref_set_default_launcher", new SetDefaultLauncherClickListener(this));
		findPreference("pref_help_to_debug").setOnPreferenceChangeListener(new DebugLogChangeListener(this));
		onClick("pref_clear_cache", new ClearCacheClickListener(this));
		onClick("pref_clear_history", new ClearHistoryClickListener(this));
		onClick("pref_refresh_icons", new RefreshIconsClickListener(this));
		onClick("pref_reset_icons", new ResetIconsClickListener(this));
		onClick("pref_reset_layout", new ResetLayoutClickListener(this));
		onClick("pref_reload_theme", new ReloadThemeClickListener(this));
		onClick("pref_restart", new KillProcessClickListener(this));
	}

	private void onClick(String key, Preference.OnPreferenceClickListener listener) {
		findPreference(key).setOnPreferenceClickListener(listener);
	}

	/** Backup: the typed name names the backup's folder; BackupDialogListener writes it. */
	void showBackupDialog(LauncherSetting setting) {
		EditText name = new EditText(setting);
		name.setSingleLine();
		new AlertDialog.Builder(setting).setTitle(R.string.pref_more_backup_title).setMessage(R.string.pref_more_backup_msg)
				.setView(name).setPositiveButton(android.R.string.ok, new BackupDialogListener(setting, name))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Restore: the backups (the folders in the backups folder) by name; RestoreConfirmListener asks
	 * before one is restored.
	 */
	void showRestoreDialog(LauncherSetting setting) {
		// Only folders are listed. File.list returns null when the backups folder is missing or
		// unreadable, and the list is then empty.
		String[] names = new File(StoragePaths.getBackupDir()).list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return new File(dir, name).isDirectory();
			}
		});
		backupFiles = names == null ? new String[0] : names;
		// Sorted by name. The dialog shows this same array, so a clicked index points into
		// backupFiles.
		Arrays.sort(backupFiles);
		new AlertDialog.Builder(setting).setTitle(R.string.pref_more_restore_title)
				.setItems(backupFiles, new RestoreConfirmListener(setting)).show();
	}

	/** Asks before every setting goes back to its default (ResetConfirmDialogListener). */
	static void restoreDefaults(LauncherSetting setting, Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.pref_more_restore_defaults_title)
				.setMessage(R.string.pref_more_restore_defaults_msg)
				.setPositiveButton(R.string.yes, new ResetConfirmDialogListener(setting))
				.setNegativeButton(R.string.no, null).show();
	}

	/** The help page (help.html). */
	static void showTips(LauncherSetting setting, Context context) {
		setting.startActivity(new Intent(context, HelpActivity.class));
	}

	/** The about page (about.html). */
	static void showAbout(LauncherSetting setting, Context context) {
		setting.startActivity(new Intent(context, HelpActivity.class).putExtra("switch_webview_select", 202));
	}

	/** Drops this launcher's own "always" choice for the home screen, so the system asks again. */
	static void clearDefaultLauncher(LauncherSetting setting) {
		// Only this package's preferred-activity choices are cleared. Other packages' choices
		// stay.
		setting.getPackageManager().clearPackagePreferredActivities(setting.getPackageName());
	}

	/** Asks for the home screen: the system offers the launchers, and "always" makes one the default. */
	static void requestDefaultLauncher(LauncherSetting setting) {
		// NEW_TASK starts the home chooser in a task of its own.
		setting.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Runs on PackageApplyThread: reads the theme's icon pack, then the launcher draws its icons
	 * from it (from the apps themselves when there is no pack).
	 */
	void applyThemePackage(String packageName) {
		// The pack is read on the calling thread. Only the hand-over to the icon cache and the
		// redraw run on the launcher's UI thread. Nothing reaches the launcher when it is not
		// running.
		final IconPack pack = IconCache.loadIconPack(this, packageName);
		final Launcher launcher = Launcher.sInstance;
		if (launcher != null) {
			launcher.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					launcher.getIconCache().setIconPack(pack);
					launcher.refreshWorkspace(true, false);
				}
			});
		}
	}

	/** The launcher's own theme takes the place of the chosen one. */
	static void setDefaultTheme(Context context, String themeAction) {
		// The launcher's own package name stands as the theme package.
		LauncherPreferences.setThemePackageName(context, context.getPackageName());
		LauncherPreferences.setThemeAppName(context, context.getString(R.string.default_theme));
	}

	/** The stored theme is read and applied again, the launcher's own one too. */
	static void reloadTheme(LauncherSetting setting) {
		new PackageApplyThread(setting.messageHandler, LauncherPreferences.getThemePackageName(setting)).start();
	}

	/** Asks before the cached files go (ClearCacheDialogListener). */
	static void clearCache(LauncherSetting setting, Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.pref_clear_cache_title).setMessage(R.string.pref_clear_cache_msg)
				.setPositiveButton(R.string.yes, new ClearCacheDialogListener(setting))
				.setNegativeButton(R.string.no, null).show();
	}

	static void clearCache(LauncherSetting setting) {
		// The whole cache folder's path is handed to deletePath.
		BackupRestore.deletePath(setting.getCacheDir().getPath());
	}

	/** The archived debug logs (debug_<time>.log) go; the one being written stays. */
	void clearHistory() {
		File[] logs = new File(StoragePaths.getExternalAppDir(), "debug").listFiles();
		// The null test covers a missing debug folder, for which listFiles returns null. Only
		// names starting with "debug_" are deleted.
		for (int i = 0; logs != null && i < logs.length; i++) {
			if (logs[i].getName().startsWith("debug_")) {
				logs[i].delete();
			}
		}
	}

	/** The launcher reads every icon again. */
	static void refreshIcons(LauncherSetting setting) {
		Launcher launcher = Launcher.sInstance;
		if (launcher != null) {
			// The cache is flushed first so that the redraw reads the icons again.
			launcher.getIconCache().flush();
			launcher.refreshWorkspace(true, false);
		}
	}

	/** Items drop the icons chosen for them and show their apps' own. */
	static void resetIcons(LauncherSetting setting, Context context) {
		// Custom icons are cleared before the refresh, so the redraw shows the apps' own icons.
		LauncherModel.clearCustomIcons(context);
		refreshIcons(setting);
	}

	/** The home screen starts over as on the first start: the first apps in the dock. */
	static void resetLayout(LauncherSetting setting) {
		LauncherModel.resetItems(setting);
		// The stored items are reset even when no launcher is running to be redrawn.
		if (Launcher.sInstance != null) {
			Launcher.sInstance.refreshWorkspace(true, true);
		}
	}
}
