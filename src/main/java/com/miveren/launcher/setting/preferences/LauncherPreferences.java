/*
 * Reads and writes the launcher's settings in the app's default SharedPreferences, with one static
 * getter, and usually a setter, per key, so every caller shares one store keyed by the literal
 * strings below. Each getter supplies its own fallback when a key is absent, and many int settings
 * are stored as strings and parsed with Integer.parseInt on every read. The drawer grid getters
 * fall back to the "pref_default_size" values that initDrawerGridDefaults stores, so that method
 * should run before those getters are first used. resetToDefaults rewrites or removes most keys
 * through one editor and one commit, while each setter commits its own single change
 * synchronously.
 */
package com.miveren.launcher.setting.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.miveren.launcher.Launcher;
import com.miveren.launcher.LauncherSetting;
import com.miveren.launcher.R;

/**
 * Holds no instance state: every method fetches the default SharedPreferences again from the
 * Context it is given, so a value committed by one setter is what the next getter sees.
 */
public final class LauncherPreferences {

	// Defaults
	public static float defaultScale = 0.90f;
    /**
     * Index 0 is the row count and index 1 the column count, as the desktop getters and
     * resetToDefaults read them; both are 4, so an unset desktop grid reads as 4 x 4.
     */
    private static final int[] desktopGridDefaults = new int[] {4, 4};
    /**
     * Same layout as the desktop defaults, index 0 rows and index 1 columns, used by the folder
     * max-grid getters and by resetToDefaults.
     */
    private static final int[] folderGridDefaults = new int[] {4, 4};
    /**
     * Fallback for every gesture key in getKeyedString, so an unset gesture string reads as null
     * rather than as an empty string.
     */
    private static final String defaultGesture = null;

    
    /**
     * Maps the stored style name to 0 through 3: "stack" 0, "fan" 1, "grid2" 2, "grid3" 3. The
     * literal is the receiver of equals, so any other string falls through to 0, the same as
     * "stack"; resetToDefaults removes this key, which also brings back "stack".
     */
    public static int getFolderPreviewStyle(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	String style = sp.getString("pref_key_folder_preview_style", "stack");
    	if("stack".equals(style)) {
    		return 0;
    	} else if("fan".equals(style)) {
    		return 1;
    	} else if("grid2".equals(style)) {
    		return 2;
    	} else if("grid3".equals(style)) {
    		return 3;
    	}
    	return 0;
    }
	/**
	 * Turns a transition name, such as the ones the desktop and drawer transition getters return,
	 * into its code. Starting from the Standard code means a null, misspelled or unlisted name
	 * yields 0x1001; for example "Cube" matches nothing and returns 0x1001. The codes are
	 * hexadecimal, so CubeOut's 0x1010 directly follows CubeIn's 0x1009.
	 */
	public static int getTransitionEffectCode(String name) {
		int code = 0x1001;
		if ("Standard".equals(name)) {
			code = 0x1001;
		} else if ("Tablet".equals(name)) {
			code = 0x1002;
		} else if ("ZoomIn".equals(name)) {
			code = 0x1003;
		} else if ("ZoomOut".equals(name)) {
			code = 0x1004;
		} else if ("RotateUp".equals(name)) {
			code = 0x1005;
		} else if ("RotateDown".equals(name)) {
			code = 0x1006;
		} else if ("CylinderIn".equals(name)) {
			code = 0x1007;
		} else if ("CylinderOut".equals(name)) {
			code = 0x1008;
		} else if ("CubeIn".equals(name)) {
			code = 0x1009;
		} else if ("CubeOut".equals(name)) {
			code = 0x1010;
		} else if ("Spin".equals(name)) {
			code = 0x1011;
		} else if ("Flip".equals(name)) {
			code = 0x1012;
		} else if ("Stack".equals(name)) {
			code = 0x1013;
		} else if ("Accordian".equals(name)) {
			code = 0x1014;
		}
		return code;
	}

    /**
     * Writes only the int key that getAppsSortStyle reads; a legacy string key still present is
     * left alone and will be migrated, and removed, by the next getAppsSortStyle call.
     */
    public static void setAppsSortStyle(Context context, int sortStyle) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_apps_sort_new", sortStyle).commit();
    }
    
    /** Migrates the legacy string sort style to the int preference when present. */
    public static int getAppsSortStyle(Context context) {
		// The legacy key is read with a null fallback so that its absence, and not any particular
		// value, selects the fast path below.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String oldStyle = sp.getString("pref_apps_sort", null);
		if (oldStyle == null) {
			// No legacy value, so the int key decides; it reads 0 when it was never set or after
			// resetToDefaults removed it.
			return sp.getInt("pref_apps_sort_new", 0);
		} else {
			// The legacy key is removed before the value is mapped, so the migration happens once
			// even when the old value matches none of the three strings.
			sp.edit().remove("pref_apps_sort").commit();
			// Character order maps to 0 without writing the int key, because a missing int key
			// already reads as 0.
			if (TextUtils.equals(oldStyle, context.getResources().getString(R.string.sort_style_char))) {
				return 0;
			} else if (TextUtils.equals(oldStyle, context.getResources().getString(R.string.sort_style_install_lastest))) {
				// Example: a legacy value equal to sort_style_install_lastest becomes int 1,
				// stored in its own commit after the commit that removed the legacy key.
				sp.edit().putInt("pref_apps_sort_new", 1).commit();
				return 1;
			} else if (TextUtils.equals(oldStyle, context.getResources().getString(R.string.sort_style_install_earliest))) {
				sp.edit().putInt("pref_apps_sort_new", 2).commit();
				return 2;
			} else {
				// Unrecognized legacy text is dropped and the style falls back to 0.
				return 0;
			}
		}
	}

    /**
     * Rows and columns use separate int keys; the column key keeps the spelling "cloumn" that its
     * getter and resetToDefaults also use, so changing it in one place only would leave stored
     * values unread.
     */
    public static void setDesktopGridRowSize(Context context, int gridRowSize) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_desktop_grid_row_size", gridRowSize).commit();
    }

    public static int getDesktopGridRowSize(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// With no stored row count this returns desktopGridDefaults[0], which is 4.
    	return sp.getInt("pref_desktop_grid_row_size", desktopGridDefaults[0]);
    }

    public static void setDesktopGridColumnSize(Context context, int gridColumnSize) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_desktop_grid_cloumn_size", gridColumnSize).commit();
    }

    public static int getDesktopGridColumnSize(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// With no stored column count this returns desktopGridDefaults[1], which is 4.
    	return sp.getInt("pref_desktop_grid_cloumn_size", desktopGridDefaults[1]);
    }

	public static String getDefaultHomeScreen(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Kept as a string because it is stored as one; "0" when absent, the same value
		// resetToDefaults writes.
		return sp.getString("pref_default_home_screen", "0");
	}

    public static void setDesktopTextSize(Context context, float textSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putFloat("pref_desktop_text_size", textSize).commit();
    }

    public static float getDesktopTextSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// 1.0f when unset, matching the value resetToDefaults writes for this key.
		return sp.getFloat("pref_desktop_text_size", 1.0f);
		}

	public static boolean isShowSearchBar(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_show_search_bar", true);
	}
	public static void setShowSearchBar(Context context, boolean check) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putBoolean("pref_show_search_bar", check).commit();
	}

   
	public static boolean isDesktopParallaxEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// The key is spelled "destop", the same spelling resetToDefaults writes, so both refer to
    	// one entry.
    	return sp.getBoolean("pref_destop_enable_parallax", false);
	}

	public static boolean isWallpaperScrollingEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_enable_wallpaper_scrolling", true);
	}
    
	/**
	 * When this key is unset the answer comes from a second stored flag through
	 * getAllowSwipeLeftDefault, which is itself true when unset, so a fresh install allows the
	 * swipe.
	 */
	public static boolean isAllowSwipeLeft(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_enable_allow_swipe_left", getAllowSwipeLeftDefault(context));
	}

	/**
	 * Private: only isAllowSwipeLeft and resetToDefaults read it, and outside code changes it
	 * through setAllowSwipeLeftDefault.
	 */
	private static boolean getAllowSwipeLeftDefault(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean("pref_enable_allow_swipe_left_default", true);
	}

	/**
	 * Changes only the fallback: once pref_enable_allow_swipe_left is stored, isAllowSwipeLeft
	 * ignores this flag, but resetToDefaults copies this flag into that key, so the value set here
	 * decides the answer after a reset.
	 */
	public static void setAllowSwipeLeftDefault(Context context, boolean allow) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean("pref_enable_allow_swipe_left_default", allow).commit();
	}

	public static boolean isInfiniteScrollingEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Same "destop" spelling as the parallax key; resetToDefaults writes false here.
    	return sp.getBoolean("pref_destop_enable_infinite_scrolling", false);
	}
	
	public static int getDesktopHorizontalMargin(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Margins are stored as strings and parsed on every read; a stored value that is not a
		// decimal int makes Integer.parseInt throw NumberFormatException to the caller, and an
		// absent key gives 1.
		return Integer.parseInt(sp.getString("pref_desktop_horizontal_margin", "1"));
	}
	
	public static int getDesktopVerticalMargin(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return Integer.parseInt(sp.getString("pref_desktop_vertical_margin", "1"));
	}
	
	public static boolean isDesktopLocked(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_lock_desktop", false);
	}
	   
	/**
	 * Uses its own key, separate from the pref_desktop_lock_desktop flag that isDesktopLocked
	 * reads; resetToDefaults sets both to false.
	 */
	public static boolean isDesktopUnlocked(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_unlock_desktop", false);
	}
	
	public static void setDesktopUnlocked(Context context, boolean unlocked) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putBoolean("pref_desktop_unlock_desktop", unlocked).commit();
	}
	
	public static boolean isNotificationBarHidden(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_hide_notification_bar", false);
	}
	
	public static boolean isDesktopIndicatorHidden(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_hide_desktop_indicator", false);
	}
	
	public static boolean isShadowHidden(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_hide_shadow", false);
	}

	public static String getDesktopTransitionEffect(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Returns the stored name, not its code; getTransitionEffectCode converts it, and
    	// "Standard" is both the fallback here and the value resetToDefaults writes.
    	return sp.getString("pref_desktop_transition_effect", "Standard");
	}
   
	public static boolean isTransparentStatusBarClone(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_transparent_status_bar_clone", false);
	}
   
	public static boolean isShowNotification(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_show_notification", false);
	}
	
	public static int getDesktopIconLabelColor(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

	public static boolean isIconLabelHidden(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_hide_icon_label", false);
	}
   
	public static int getWallpaperSelectStyle(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// The fallback depends on the running platform: "0" on Jelly Bean and later, "1" before
    	// it. resetToDefaults writes the same expression, so a reset keeps this split, and the
    	// string is parsed like the other int settings.
    	return Integer.parseInt(sp.getString("pref_desktop_style_to_select_wallpaper", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "0" : "1")));
	}
   
	public static int getMinimumDesktopNumber(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "1" when absent and after resetToDefaults.
    	return Integer.parseInt(sp.getString("pref_desktop_minimum_desktop_number", "1"));
	}
   
	public static boolean isSideBarEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_desktop_enable_side_bar", true);
	}   

    public static void setDesktopIconScale(Context context, float scale) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putFloat("pref_desktop_icon_scale", scale).commit();
    }
   
	public static float getDesktopIconScale(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// 1.0f when unset; resetToDefaults writes 1.0f, so unset and reset read the same.
    	return sp.getFloat("pref_desktop_icon_scale", 1.0f);
	}

	public static int getDesktopWidgetPadding(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults removes this key instead of writing it, so after a reset this fallback
    	// "0" applies and the result is 0.
    	return Integer.parseInt(sp.getString("pref_desktop_widget_padding", "0"));
	}

    public static void setDrawerGridRowSize(Context context, int gridRowSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_drawer_grid_row_size", gridRowSize).commit();
    }

    /**
     * With no stored row count this falls back to the value initDrawerGridDefaults stored under
     * the main key with "pref_default_size" appended, with no separator; if that method never ran,
     * getIntPreference yields 0.
     */
    public static int getDrawerGridRowSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt("pref_drawer_grid_row_size", getIntPreference(context, "pref_drawer_grid_row_sizepref_default_size"));
    }

    public static void setDrawerGridColumnSize(Context context, int gridColumnSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_drawer_grid_cloumn_size", gridColumnSize).commit();
    }

    /**
     * Same two-level fallback as the row getter, using the "cloumn" key and its joined
     * default-size key.
     */
    public static int getDrawerGridColumnSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt("pref_drawer_grid_cloumn_size", getIntPreference(context, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }
    
    public static void setDrawerLandscapeGridRowSize(Context context, int gridRowSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_drawer_landscape_grid_row_size", gridRowSize).commit();
    }

    /**
     * Landscape row count; unset, it reads the landscape default that initDrawerGridDefaults
     * derives from the screen's short side.
     */
    public static int getDrawerLandscapeGridRowSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt("pref_drawer_landscape_grid_row_size", getIntPreference(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    public static void setDrawerLandscapeGridColumnSize(Context context, int gridColumnSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_drawer_landscape_grid_cloumn_size", gridColumnSize).commit();
    }

    /**
     * Landscape column count; unset, it reads the landscape default derived from the screen's long
     * side.
     */
    public static int getDrawerLandscapeGridColumnSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt("pref_drawer_landscape_grid_cloumn_size", getIntPreference(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    /**
     * Stores once the drawer grids that fit this screen, a column per 80 dp and a row per 100 dp,
     * under the "pref_default_size" keys that the drawer getters and the grid presets build on.
     */
    public static void initDrawerGridDefaults(Context context) {
        // The portrait row default serves as the marker that defaults exist. If longSide / 100
        // came out 0, for a long side under 100 dp, the marker stays 0 and each later call
        // computes and writes all four values again.
        if (getIntPreference(context, "pref_drawer_grid_row_sizepref_default_size") != 0) {
            return;
        }
        // screenWidthDp and screenHeightDp follow the current orientation, so taking the min and
        // the max gives the same four values whether this runs in portrait or landscape.
        Configuration config = context.getResources().getConfiguration();
        int shortSide = Math.min(config.screenWidthDp, config.screenHeightDp);
        int longSide = Math.max(config.screenWidthDp, config.screenHeightDp);
        // Integer division floors: on a 360 x 640 dp screen, portrait gets 360 / 80 = 4 columns
        // and 640 / 100 = 6 rows, and landscape gets 640 / 80 = 8 columns and 360 / 100 = 3 rows.
        setIntPreference(context, "pref_drawer_grid_cloumn_sizepref_default_size", shortSide / 80);
        // Each value is committed separately, and this portrait row value is the one the guard at
        // the top checks on the next call.
        setIntPreference(context, "pref_drawer_grid_row_sizepref_default_size", longSide / 100);
        setIntPreference(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", longSide / 80);
        setIntPreference(context, "pref_drawer_landscape_grid_row_sizepref_default_size", shortSide / 100);
    }

    /**
     * Generic int writer used with the joined default-size keys; it writes whatever key it is
     * given.
     */
    public static void setIntPreference(Context context,String key, int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(key, value).commit();
    }

    public static int getIntPreference(Context context, String key) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Returns 0 for an absent key, which a caller cannot tell apart from a stored 0;
    	// initDrawerGridDefaults relies on this to detect its first run.
    	return sp.getInt(key, 0);
    }

	public static void setIconBgTransparent(Context context, int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt("pref_iconbg_transparent", value).commit();
    }

    public static int getIconBgTransparent(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// 65 when unset, the same value resetToDefaults writes.
		return sp.getInt("pref_iconbg_transparent", 65);
    }

    public static void setDrawerTextSize(Context context, float textSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putFloat("pref_drawer_text_size", textSize).commit();
    }

    public static float getDrawerTextSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getFloat("pref_drawer_text_size", 1.0f);
		}
   
	public static void setHiddenApps(Context context, String hiddenApps) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The whole hidden-app list is kept as one string; an empty string is both the unset value
		// and what resetToDefaults writes.
		sp.edit().putString("pref_hide_apps", hiddenApps).commit();
	}

	public static String getHiddenApps(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString("pref_hide_apps", "");
	}

	public static boolean isDrawerResetPosition(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_reset_position", false);
	}
   
	public static boolean isDrawerInfiniteScrolling(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_enable_infinite_scrolling", false);
	}
   
	public static String getDrawerTransitionEffect(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getString("pref_drawer_transition_effect", "Standard");
	}
   
	public static int getDrawerIconLabelColor(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getInt("pref_drawer_icon_label_color", 0xFFFFFFFF);
    }

	public static boolean isDrawerFoldersEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_folders", false);
	}

	/**
	 * Reads the current flag, false when unset, and stores its negation, so the first call on a
	 * fresh install turns drawer folders on.
	 */
	public static void toggleDrawerFolders(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	boolean enabled = sp.getBoolean("pref_drawer_folders", false);
    	sp.edit().putBoolean("pref_drawer_folders", !enabled).commit();
	}

	public static boolean isDrawerSlideVertical(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String str = sp.getString("pref_drawer_slide_orientation", "Horizontal");
		// The values array must hold at least three entries: index 1 and index 2 are taken as the
		// two vertical choices, and a shorter array makes these lookups throw
		// ArrayIndexOutOfBoundsException.
		String verticalValue = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1];
		String verticalWithCategoryValue = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2];
		// TextUtils.equals compares by content and handles null, so the stored text counts as
		// vertical when it equals either of the two array entries.
		boolean vertical = TextUtils.equals(verticalValue, str) || TextUtils.equals(verticalWithCategoryValue, str);
		// Even if an array entry were the literal "Horizontal", the stored default never reads as
		// vertical.
		vertical = vertical && !TextUtils.equals("Horizontal", str);
		return vertical;
	}

	public static String getDrawerSlideOrientation(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Raw stored value; resetToDefaults removes the key, so afterwards this returns
		// "Horizontal".
		return sp.getString("pref_drawer_slide_orientation", "Horizontal");
	}

	public static boolean isDrawerMenuHidden(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_hide_menu", false);
	}
   
	public static boolean isDrawerLabelTwoLines(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_display_label_as_two_lines", false);
	}
   
    public static void setDrawerIconScale(Context context, float scale) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putFloat("pref_drawer_icon_scale", scale).commit();
    }
   
	public static float getDrawerIconScale(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getFloat("pref_drawer_icon_scale", 1.0f);
	}

	/**
	 * True until a drawer icon scale is chosen: drawer icons then take defaultScale.
	 */
	public static boolean useDefaultScale(Context context) {
		// contains checks presence, not value: resetToDefaults writes 1.0f under this key, so
		// after a reset this returns false even though the stored scale is 1.0f.
		return !PreferenceManager.getDefaultSharedPreferences(context).contains("pref_drawer_icon_scale");
	}

	public static boolean isQuickAZBarEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_drawer_enable_quick_A_Z_bar", false);
	}

	/**
	 * Falls back to 5 when the stored value cannot be parsed.
	 */
	public static int getDockIconCount(Context context) {
		int result;
		// Unlike the other string-backed int getters, this one catches any exception, including
		// NumberFormatException from parseInt, instead of passing it to the caller.
		try{
		  SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context); 
		  result =  Integer.parseInt(sp.getString("pref_dock_icons", "5"));
		}
		catch (Exception ex){
		  result = 5;
		}
		return result;		

	}

   public static void setDockIconSize(Context context, float scale) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putFloat("pref_dock_icon_size", scale).commit();
   }
  
	public static float getDockIconSize(Context context) {
   	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
   	// 1.0f when unset; resetToDefaults writes 1.0f too.
   	return sp.getFloat("pref_dock_icon_size", 1.0f);
	}
 
	public static String getAppDrawerIconPosition(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Returned as the stored string, "1" by default; any parsing is left to the caller.
    	return sp.getString("pref_app_drawer_icon_position", "1");
	}
  
	public static int getDockPages(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "1" when absent and after resetToDefaults, and a non-numeric value
    	// throws NumberFormatException.
    	return Integer.parseInt(sp.getString("pref_dock_pages", "1"));
	}

	public static boolean isDockEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_dock_enable_dock", true);
	}
   
	public static boolean isWidgetsInDockAllowed(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_dock_allow_widgets_in_dock", false);
	}
   
	public static void setDockAppUpAndDown(Context context, String records) {
   	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
   	// Stores the records as one string whose format is left to callers.
   	sp.edit().putString("pref_dock_app_up_and_down", records).commit();
	}
   
	public static String getDockAppUpAndDown(Context context) {
   	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
   	// Returns null when nothing has been set. resetToDefaults also writes null, and the
   	// platform treats putString with null as removing the key.
   	return sp.getString("pref_dock_app_up_and_down", null);
	}

	public static boolean isDockAppUpAndDownEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_dock_app_up_and_down_enable", false);
	}
   
	public static void setDockAppUpAndDownEnabled(Context context, boolean enabled) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putBoolean("pref_dock_app_up_and_down_enable", enabled).commit();
	}
	
	public static int getDockHeight(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults removes this key instead of writing "2", so after a reset this fallback
    	// applies and the result is 2.
    	return Integer.parseInt(sp.getString("pref_dock_height", "2"));
	}
   
	public static int getDockWidthMargin(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_dock_width_margin", "2"));
	}
	
	/**
	 * Stores a string because getDockWidthMargin parses it with Integer.parseInt; a value written
	 * here that is not a decimal int makes that getter throw.
	 */
	public static void setDockWidthMargin(Context context, String value) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putString("pref_dock_width_margin", value).commit();
	}

	public static int getSideBarBackgroundColor(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults removes this key, so after a reset the fallback int here is what callers
    	// get.
    	return sp.getInt("pref_side_bar_background_color", 0xFFAAAAAA);
	}

	public static void setSideBarFavoriteAppPkg(Context context, String apps) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putString("pref_side_bar_favorite_app_pkg", apps).commit();
	}

	public static String getSideBarFavoriteAppPkg(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Empty string when unset, and resetToDefaults writes an empty string too.
    	return sp.getString("pref_side_bar_favorite_app_pkg", "");
	}

	public static boolean isSideBarPopularAppLightState(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_side_bar_popular_app_light_state", false);
	}

	public static void setSideBarPopularAppLightState(Context context, boolean state) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putBoolean("pref_side_bar_popular_app_light_state", state).commit();
	}

	public static void setMaxFolderGridRowSize(Context context, int gridRowSize) {
	   	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	    sp.edit().putInt("pref_max_folder_grid_row_size", gridRowSize).commit();
	}
	
	public static int getMaxFolderGridRowSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With no stored value this returns folderGridDefaults[0], which is 4; resetToDefaults
		// writes that same default.
		return sp.getInt("pref_max_folder_grid_row_size", folderGridDefaults[0]);
	}
	
	public static void setMaxFolderGridColumnSize(Context context, int gridColumnSize) {
	   	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	    sp.edit().putInt("pref_max_folder_grid_column_size", gridColumnSize).commit();
	}
	
	public static int getMaxFolderGridColumnSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// With no stored value this returns folderGridDefaults[1], which is 4.
		return sp.getInt("pref_max_folder_grid_column_size", folderGridDefaults[1]);
	}
   
	public static int getFolderBackgroundColor(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getInt("pref_folder_background_color", 0xFFFFFFFF);
	}
   
    public static void setFolderTextSize(Context context, float textSize) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putFloat("pref_folder_text_size", textSize).commit();
		}
   
	public static float getFolderTextSize(Context context) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		return sp.getFloat("pref_folder_text_size", 1.0f);
		}
   
	public static int getFolderIconLabelColor(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getInt("pref_folder_icon_label_color", 0xFF000000);
    	}

	public static int getFolderPreviewBackground(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "1" when absent and after resetToDefaults.
    	return Integer.parseInt(sp.getString("pref_key_folder_preview_background","1"));
	}

	public static void setFolderIconScale(Context context, float scale) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putFloat("pref_folder_icon_scale", scale).commit();
}

	public static float getFolderIconScale(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getFloat("pref_folder_icon_scale", 1.0f);
	}

	public static boolean isSortFolderApps(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults removes this key, so after a reset it reads false.
    	return sp.getBoolean("pref_sort_folder_apps", false);
	}

	public static void setThemePackageName(Context context, String name) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putString("pref_theme_package_name", name).commit();
	}

	public static void setThemeAppName(Context context, String name) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putString("pref_theme_app_name", name).commit();
	}

	public static String getThemePackageName(Context context) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		// Both theme name getters fall back to the same package string when unset; resetToDefaults
  		// writes neither key, so a reset keeps the chosen theme.
  		return sp.getString("pref_theme_package_name", "com.miveren.launcher");
	}

	public static String getThemeAppName(Context context) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		return sp.getString("pref_theme_app_name", "com.miveren.launcher");
	}
	
	public static void setIconScale(Context context, float scale) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putFloat("pref_icon_scale", scale).commit();
	}

	public static float getIconScale(Context context) {
  		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		// 1.0f when unset and after resetToDefaults.
  		return sp.getFloat("pref_icon_scale", 1.0f);
	}

	public static int getThemeScrollSpeed(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "100" when absent, the same value resetToDefaults writes.
    	return Integer.parseInt(sp.getString("pref_theme_scroll_speed", "100"));
	}

	public static int getThemeScreenOrientation(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "0" when absent and after resetToDefaults.
    	return Integer.parseInt(sp.getString("pref_theme_screen_orientation", "0"));
	}

	public static int getThemeAnimationSpeed(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Parsed from a string; "100" when absent and after resetToDefaults.
    	return Integer.parseInt(sp.getString("pref_theme_animation_speed", "100"));
	}

    public static void setAllTextSize(Context context, float textSize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
  		sp.edit().putFloat("pref_theme_all_text_size", textSize).commit();
    }

    public static float getAllTextSize(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getFloat("pref_theme_all_text_size", 1.0f);
		}

	public static int getAllIconFont(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults removes this key, so after a reset the "0" fallback applies.
    	return Integer.parseInt(sp.getString("pref_theme_all_icon_font", "0"));
	}

	public static boolean isMissedCallCountShown(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_more_missed_call_count", false);	
	}

	public static boolean isUnreadSmsCountShown(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_more_unread_sms_count", false);	
	}

	public static boolean isUnreadGmailCountShown(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_more_unread_gmail_count", false);	
	}

	/**
	 * Only the nine listed keys are written; any other key is ignored with no error, and a null
	 * key throws NullPointerException from key.equals.
	 */
	public static void setKeyedString(Context context, String value, String key) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	if (key.equals("pref_more_missed_call_count_string")) {
    		sp.edit().putString("pref_more_missed_call_count_string", value).commit();
    		// The value is committed first and the matching static LauncherSetting preference is
    		// then marked checked, so that field must be non-null or the call throws after the
    		// write has already happened.
    		LauncherSetting.missedCallCountPreference.setChecked(true);
    	} else if (key.equals("pref_more_unread_sms_count_string")) {
    		sp.edit().putString("pref_more_unread_sms_count_string", value).commit();
    		LauncherSetting.unreadSmsCountPreference.setChecked(true);
    	} else if (key.equals("pref_more_unread_gmail_count_string")) {
    		sp.edit().putString("pref_more_unread_gmail_count_string", value).commit();
    		LauncherSetting.unreadGmailCountPreference.setChecked(true);
    	} else if (key.equals("pref_guesture_swipe_down_string")) {
    		// Gesture strings only store the value; no preference object is touched for them.
    		sp.edit().putString("pref_guesture_swipe_down_string", value).commit();
    	} else if (key.equals("pref_guesture_swipe_up_string")) {
    		sp.edit().putString("pref_guesture_swipe_up_string", value).commit();
    	} else if (key.equals("pref_guesture_pinch_in_string")) {
    		sp.edit().putString("pref_guesture_pinch_in_string", value).commit();
    	} else if (key.equals("pref_guesture_pinch_out_string")) {
    		sp.edit().putString("pref_guesture_pinch_out_string", value).commit();
    	} else if (key.equals("pref_guesture_desktop_double_tap_string")) {
    		sp.edit().putString("pref_guesture_desktop_double_tap_string", value).commit();
    	} else if (key.equals("pref_guesture_long_press_menu_button_string")) {
    		sp.edit().putString("pref_guesture_long_press_menu_button_string", value).commit();
    	}
	}

	public static String getKeyedString(Context context, String key) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// The three count keys fall back to semicolon-separated strings that match what
    	// resetToDefaults writes, the gesture keys fall back to defaultGesture, which is null, and
    	// an unknown key returns null without reading the store.
    	if (key.equals("pref_more_missed_call_count_string")) {
    		return sp.getString("pref_more_missed_call_count_string", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    	} else if (key.equals("pref_more_unread_sms_count_string")) {
    		return sp.getString("pref_more_unread_sms_count_string", "com.android.mms;com.android.mms.ui.ConversationList;");
    	} else if (key.equals("pref_more_unread_gmail_count_string")) {
    		return sp.getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
    	} else if (key.equals("pref_guesture_swipe_down_string")) {
    		return sp.getString("pref_guesture_swipe_down_string", defaultGesture);
    	} else if (key.equals("pref_guesture_swipe_up_string")) {
    		return sp.getString("pref_guesture_swipe_up_string", defaultGesture);
    	} else if (key.equals("pref_guesture_pinch_in_string")) {
    		return sp.getString("pref_guesture_pinch_in_string", defaultGesture);
    	} else if (key.equals("pref_guesture_pinch_out_string")) {
    		return sp.getString("pref_guesture_pinch_out_string", defaultGesture);
    	} else if (key.equals("pref_guesture_desktop_double_tap_string")) {
    		return sp.getString("pref_guesture_desktop_double_tap_string", defaultGesture);
    	} else if (key.equals("pref_guesture_long_press_menu_button_string")) {
    		return sp.getString("pref_guesture_long_press_menu_button_string", defaultGesture);
    	} else {
    		return null;
    	}
	}

	public static boolean isUnreadK9MailCountShown(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_more_unread_k9mail_count", false);	
	}

	public static boolean isUnreadSamsungEmailCountShown(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return sp.getBoolean("pref_more_unread_samsung_email_count", false);	
	}

	public static void setRawString(Context context, String key, String value) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Writes any key with no check, unlike setKeyedString, which accepts only its listed keys.
    	sp.edit().putString(key, value).commit();
	}
   
	public static int getSwipeDownGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Gesture choices are ints stored as strings; "0" when unset and after resetToDefaults,
    	// and hasSwipeGesture and hasPinchGesture count only nonzero values as set.
    	return Integer.parseInt(sp.getString("pref_guesture_swipe_down", "0"));
	}
   
	public static int getSwipeUpGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_guesture_swipe_up", "0"));
	}
   
	public static int getPinchInGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_guesture_pinch_in", "0"));
	}
  
	public static int getPinchOutGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_guesture_pinch_out", "0"));
	}
  
	public static int getDesktopDoubleTapGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_guesture_desktop_double_tap", "0"));
	}
  
	public static int getLongPressMenuGesture(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	return Integer.parseInt(sp.getString("pref_guesture_long_press_menu_button", "0"));
	}

	public static void setShortcutIntent(Context context, String key, String intent) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// The stored key is the given key plus "_shortcut_intent", so key "x" is kept under
    	// "x_shortcut_intent".
    	sp.edit().putString(key+"_shortcut_intent", intent).commit();
	}

	public static String getShortcutIntent(Context context, String key) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// When nothing is stored, the fallback is the URI of a newly built Intent for the Launcher
    	// class, computed again on every call.
    	return sp.getString(key+"_shortcut_intent", new Intent(context, Launcher.class).toURI());
	}

	/**
	 * Both getters run even when the first is nonzero, so either parse can throw; the result is
	 * true when at least one swipe setting is nonzero.
	 */
	public static boolean hasSwipeGesture(Context context) {
		boolean down = false, up = false;
		if (getSwipeDownGesture(context) != 0) {
			down = true;
		}
		if (getSwipeUpGesture(context) != 0) {
			up = true;
		}
		return down || up;
	}

	/**
	 * Same pattern as hasSwipeGesture for the two pinch settings.
	 */
	public static boolean hasPinchGesture(Context context) {
		boolean in = false, out = false;
		if (getPinchInGesture(context) != 0) {
			in = true;
		}
		if (getPinchOutGesture(context) != 0) {
			out = true;
		}
		return in || out;
	}

	public static boolean isHomeButtonTurnOffScreen(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// resetToDefaults writes false here but leaves the separate enable flag below untouched.
    	return sp.getBoolean("pref_guesture_home_button_to_turn_off_screen", false);
	}
   
	public static boolean isHomeButtonTurnOffScreenEnabled(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// Only enableHomeButtonTurnOffScreen writes this flag, and it only ever writes true;
    	// resetToDefaults does not clear it.
    	return sp.getBoolean("pref_guesture_home_button_to_turn_off_screen_enable", false);
	}

	public static void enableHomeButtonTurnOffScreen(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	sp.edit().putBoolean("pref_guesture_home_button_to_turn_off_screen_enable", true).commit();
	}

	public static boolean isPersistent(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	// True when unset, and resetToDefaults also writes true.
    	return sp.getBoolean("pref_key_persistent", true);
	}

    /**
     * Resets the preferences to their defaults.
     */
	public static void resetToDefaults(Context context) {
		// Every change goes into this one editor and is applied by the single commit at the end,
		// so none of them is visible to readers before that commit.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// Desktop grid sizes are written explicitly as 4 x 4 rather than removed.
		editor.putInt("pref_desktop_grid_row_size", desktopGridDefaults[0]);
		editor.putInt("pref_desktop_grid_cloumn_size", desktopGridDefaults[1]);

		// The drawer grid keys are removed instead of written, so their getters fall back to the
		// screen-based defaults from initDrawerGridDefaults, which this method leaves in place.
		editor.remove("pref_drawer_grid_row_size");
		editor.remove("pref_drawer_grid_cloumn_size");
		editor.remove("pref_drawer_landscape_grid_row_size");
		editor.remove("pref_drawer_landscape_grid_cloumn_size");

		editor.putInt("pref_max_folder_grid_row_size", folderGridDefaults[0]);
		editor.putInt("pref_max_folder_grid_column_size", folderGridDefaults[1]);

		editor.putInt("pref_iconbg_transparent", 65);

		editor.putFloat("pref_dock_icon_size", 1.0f);

		editor.putString("pref_dock_icons", "5");
		editor.putString("pref_default_home_screen", "0");
		editor.putString("pref_app_drawer_icon_position", "1");
		editor.putBoolean("pref_enable_wallpaper_scrolling", true);
		// The editor is not yet committed, so getAllowSwipeLeftDefault still reads the old stored
		// default, not the true value put for that flag further down. Example: with that default
		// stored as false, a reset stores swipe-left false and the default flag true.
		editor.putBoolean("pref_enable_allow_swipe_left", getAllowSwipeLeftDefault(context));
		editor.putFloat("pref_desktop_text_size", 1.0f);
		editor.putFloat("pref_drawer_text_size", 1.0f);
		editor.putFloat("pref_folder_text_size", 1.0f);
  		editor.putFloat("pref_theme_all_text_size", 1.0f);
  		editor.putFloat("pref_icon_scale", 1.0f);
  		editor.putFloat("pref_desktop_icon_scale", 1.0f);
  		// Writing this key makes useDefaultScale return false after the reset.
  		editor.putFloat("pref_drawer_icon_scale", 1.0f);
		editor.putFloat("pref_folder_icon_scale", 1.0f);
		editor.putBoolean("pref_show_search_bar", true);
		editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
		editor.putBoolean("pref_drawer_enable_infinite_scrolling", false);
		editor.putBoolean("pref_destop_enable_parallax", false);
		editor.putString("pref_hide_apps", "");
		editor.putBoolean("pref_more_missed_call_count", false);
  		editor.putBoolean("pref_more_unread_sms_count", false);
  		editor.putBoolean("pref_more_unread_gmail_count", false);
  		editor.putString("pref_more_missed_call_count_string", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
  		editor.putString("pref_more_unread_sms_count_string", "com.android.mms;com.android.mms.ui.ConversationList;");
  		editor.putString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
		editor.putBoolean("pref_key_persistent", true);
  		editor.putString("pref_dock_pages", "1");
  		editor.putBoolean("pref_drawer_reset_position", false);
  		editor.putString("pref_desktop_horizontal_margin", "1");
  		editor.putString("pref_desktop_vertical_margin", "1");
  		editor.putBoolean("pref_desktop_lock_desktop", false);
  		editor.putBoolean("pref_desktop_hide_notification_bar", false);
  		editor.putString("pref_guesture_swipe_down", "0");
  		editor.putString("pref_guesture_swipe_up", "0");
  		editor.putString("pref_guesture_pinch_in", "0");
  		editor.putString("pref_guesture_pinch_out", "0");
  		editor.putString("pref_guesture_desktop_double_tap", "0");
  		editor.putString("pref_guesture_long_press_menu_button", "0");
  		editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
  		editor.putBoolean("pref_dock_enable_dock", true);
  		editor.putString("pref_desktop_transition_effect", "Standard");
  		editor.putBoolean("pref_desktop_hide_shadow", false);
  		editor.putString("pref_drawer_transition_effect", "Standard");
		editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
		editor.putString("pref_dock_app_up_and_down", null);
		editor.putBoolean("pref_dock_app_up_and_down_enable", false);
  		editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
  		editor.putBoolean("pref_desktop_show_notification", false);
	    editor.putInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
	    editor.putInt("pref_drawer_icon_label_color", 0xFFFFFFFF);
  		editor.putInt("pref_folder_background_color", 0xFFFFFFFF);
    	editor.putInt("pref_folder_icon_label_color", 0xFF000000);
    	editor.putBoolean("pref_desktop_hide_icon_label", false);
    	editor.putString("pref_key_folder_preview_background", "1");
  		editor.putString("pref_theme_scroll_speed", "100");
  		editor.putString("pref_theme_screen_orientation", "0");
  		// Removing the preview style and slide orientation lets their getters return "stack" and
  		// "Horizontal".
  		editor.remove("pref_key_folder_preview_style");
  		editor.remove("pref_drawer_slide_orientation");
  		// Same platform-dependent expression as the getWallpaperSelectStyle fallback, so the reset
  		// value matches what an unset key would give.
  		editor.putString("pref_desktop_style_to_select_wallpaper", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "0" : "1"));
  		// Removing the int sort key makes getAppsSortStyle return 0, unless a legacy string key is
  		// still present, in which case that call migrates it.
  		editor.remove("pref_apps_sort_new");
    	editor.putBoolean("pref_guesture_home_button_to_turn_off_screen", false);
  		editor.putString("pref_desktop_minimum_desktop_number", "1");
  		editor.putString("pref_theme_animation_speed", "100");
  		editor.putBoolean("pref_desktop_enable_side_bar", true);
  		editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
  		// The order of puts within one uncommitted editor does not change what
  		// getAllowSwipeLeftDefault returned earlier in this method.
  		editor.putBoolean("pref_enable_allow_swipe_left_default", true);
  		editor.remove("Horizontal");
  		// These keys are removed rather than written, so each getter then uses its own fallback;
  		// for example, getDockHeight returns 2 and getDockWidthMargin returns 2.
  		editor.remove("pref_theme_ui_size_mode");
  		editor.remove("pref_theme_all_icon_font");
  		editor.remove("pref_drawer_enable_quick_A_Z_bar");
  		editor.remove("pref_side_bar_background_color");
  		editor.remove("pref_dock_height");
  		editor.remove("pref_dock_width_margin");
  		editor.putBoolean("pref_desktop_unlock_desktop", false);
		editor.putString("pref_side_bar_favorite_app_pkg", "");
  		editor.putBoolean("pref_side_bar_popular_app_light_state", false);
  		editor.remove("pref_sort_folder_apps");
  		editor.remove("pref_desktop_widget_padding");
  		editor.putBoolean("pref_more_unread_k9mail_count", false);
  		editor.putBoolean("pref_more_unread_samsung_email_count", false);
  		
  		// commit writes synchronously, and its boolean result is ignored here, as it is in every
  		// setter in this class.
  		editor.commit();
	}
}
