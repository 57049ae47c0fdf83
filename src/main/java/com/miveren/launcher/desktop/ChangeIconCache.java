/*
 * Keeps a custom icon per app component in two places: a preferences entry mapping a package/class
 * key to an icon name, and a PNG file under a hidden external-storage directory whose file name is
 * the same key. Keys come in a colon form and an underscore form. Writes use only the underscore
 * form, while reads and removal still fall back to the colon form.
 */
package com.miveren.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.miveren.launcher.util.BitmapLoader;
import com.miveren.launcher.util.DebugLog;
import com.miveren.launcher.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stores the custom icons chosen for apps, on external storage and in
 * preferences.
 */
public final class ChangeIconCache {
	
	private SharedPreferences prefs;
	
	private static final String cacheDir = StoragePaths.getExternalAppDir() + "/.changeicon";
	
	private static ChangeIconCache instance;
	
	private ChangeIconCache(Context context) {
		prefs = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
	}
	
	/**
	 * The first caller's context opens the preferences, and contexts passed on later calls are
	 * ignored.
	 */
	public static ChangeIconCache getInstance(Context context) {
		if (instance == null) {
			instance = new ChangeIconCache(context);
		}
		
		return instance;
	}
	
	/**
	 * A colon-keyed value is removed, copied under the underscore key and returned; otherwise the
	 * underscore value, or null, is returned.
	 */
	public final String getIconName(String packageName, String className) {
		String pair = prefs.getString(colonKey(packageName, className), null);
		
		if (pair != null) {
			// upgrade from ":" to "_"
			prefs.edit().remove(colonKey(packageName, className)).commit();
			setIconName(packageName, className, pair);
		} else {
			pair = prefs.getString(underscoreKey(packageName, className), null);
		}
		
		return pair;	
	}
	
	/**
	 * Returns false without writing when either name is empty, and otherwise the commit result.
	 */
	public final boolean setIconName(String packageName, String className, String name) {
		 return (packageName.equals("") || className.equals("")) ? false : prefs.edit()
					.putString(underscoreKey(packageName, className), name).commit();	
	}	
	
	private static File iconFile(String packageName, String name) {
		if (packageName == null) {
			return null;
		} else {
			File dir = new File(cacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			return new File(dir, name);	
		}
	}
	
	/**
	 * For package "com.a" and class "Main" this gives "com.a:Main"; with a null class it is just
	 * "com.a", the same as the underscore form.
	 */
	private static String colonKey(String packageName, String className) {
		return className != null ? packageName + ":" + className : packageName;
	}
	
	private static String underscoreKey(String packageName, String className) {
		return className != null ? packageName + "_" + className : packageName;
	}
	
	public static Bitmap loadIcon(String packageName, String className) {
		return BitmapLoader.decodeFile(iconFile(packageName, underscoreKey(packageName, className)).getAbsolutePath());
	}
	
	public static Bitmap loadAltIcon(String packageName, String className) {
		return BitmapLoader.decodeFile(iconFile(packageName, colonKey(packageName, className)).getAbsolutePath());
	}
	
	/**
	 * Opening the stream creates or truncates the underscore-named file, so a null bitmap leaves
	 * it empty; if writing fails the bitmap is recycled and must not be used afterwards.
	 */
	public static void saveIcon(Bitmap bmp, String packageName, String className) {
		DebugLog.checkVerboseFlag();
		
		OutputStream os = null;
		File actualFile = iconFile(packageName, underscoreKey(packageName, className));
		
		try {
			os = new FileOutputStream(actualFile);

			if (bmp != null) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}			
		} catch (Exception e) {
			if (bmp != null) {
				bmp.recycle();
			}
		}
		finally {
			try {
				os.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Deletes the underscore file if present, or else drops the colon preference and deletes the
	 * colon file; false means neither file existed, though preferences were still removed.
	 */
	public final boolean removeIcon(String packageName, String className) {
		prefs.edit().remove(underscoreKey(packageName, className)).commit();
		File iconFile = iconFile(packageName, underscoreKey(packageName, className));
		
		if (iconFile.exists()) {
			iconFile.delete();
		} else {
			prefs.edit().remove(colonKey(packageName, className)).commit();
			File altFile = iconFile(packageName, colonKey(packageName, className));
			
			if (altFile.exists()) {
				altFile.delete();
			} else {
				return false;
			}
		}
		
		return true;
	}
	
}
