/*
 * Builds fixed storage paths: the app's private data directory, a folder on external storage, and
 * that folder's backups subfolder used by BackupRestore.
 */
package com.miveren.launcher.util;

import android.os.Environment;

public final class StoragePaths {
	
	public final static String dataDirectory = Environment.getDataDirectory() + "/data/com.miveren.launcher";
	
	public static String getExternalAppDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/Launcher Pro 2";
	}
	
	public static String getBackupDir() {
		return getExternalAppDir() + "/backups";
	}
}
