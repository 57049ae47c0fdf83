/*
 * Copies the launcher's database and preference files to and from named folders under the external
 * backup directory. createBackup first prunes the backup directory, then copies launcher.db and
 * each shared_prefs file through copyToBackupFolder into copyFile. restoreFiles reverses this,
 * sending a file named launcher.db to the databases directory and every other file to
 * shared_prefs. deletePath and deleteContents remove a file or folder tree recursively. Both
 * public copy operations show the success toast only after all copies finish, because an
 * IOException from copyFile propagates and skips it.
 */
package com.miveren.launcher.util;

import android.content.Context;
import android.widget.Toast;

import com.miveren.launcher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackupRestore {

	/**
	 * Writes a backup: copies launcher.db and every shared_prefs file into backups/backupFolder.
	 */
	public static void createBackup(Context activity, String backupFolder) throws IOException {		
		//If 10 backups are present, delete the oldest one
		File backups = new File(StoragePaths.getBackupDir() + "/");
		File[] folders = backups.listFiles();
		
		// Pruning happens only when the directory holds exactly ten entries; any other count,
		// including more than ten, leaves it untouched.
		if (folders != null && folders.length == 10) {
			// The scan keeps the entry with the smallest lastModified in slot 0, so slot 0 ends up
			// holding the oldest entry; for example, times 5, 3, 9 leave the entry with time 3
			// there.
			for (int i = 1; i < 10; i++) {
				if (folders[0].lastModified() > folders[i].lastModified())
					folders[0] = folders[i];
			}
			// Removes the oldest backup folder together with everything inside it.
			deletePath(folders[0].getPath());
		}
		
		// Source paths sit under the app's private data directory, which restoreFiles writes back
		// to as well.
		String dbPath = activity.getApplicationInfo().dataDir + "/databases/launcher.db";
		String sharedPrefsPath = activity.getApplicationInfo().dataDir + "/shared_prefs/";
		
		File fileDb = new File(dbPath);
		File sharedPrefs = new File(sharedPrefsPath);
		File[] sharedPrefFiles = sharedPrefs.listFiles();
		
		//Copy database
		copyToBackupFolder(backupFolder, fileDb);
    	//Copy shared preferences
		for (int i = 0; i < sharedPrefFiles.length; i++)
			copyToBackupFolder(backupFolder, sharedPrefFiles[i]);
		
		// Reached only if every copy above succeeded.
		Toast.makeText(activity, activity.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empties the path first, because File.delete cannot remove a directory that still has
	 * children, then deletes the path itself; any exception is printed and swallowed, so callers
	 * get no failure signal.
	 */
	public static void deletePath(String filePath) {
		try { 
			deleteContents(filePath);
			File file = new File(filePath);
			if (file.exists())
				file.delete();
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes a plain file outright; for a directory it walks the entries, deleting files and
	 * emptying each subdirectory recursively before removing it through deletePath.
	 */
	private static void deleteContents(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				String[] list = file.list();
				for (int i = 0; i < list.length; i++) {
					File toDelete;
					// Avoids a doubled separator when the caller passed a path ending in one, so
					// "a/" plus "b" gives "a/b" rather than "a//b".
					if (path.endsWith(File.separator)) {
						toDelete = new File(path + list[i]);
					} else {
						toDelete = new File(path + File.separator + list[i]);
					}
					if (toDelete.isFile())
						toDelete.delete();
					if (toDelete.isDirectory()) {
						deleteContents(path + "/" + list[i]);  //delete the subdirectory's contents
						deletePath(path + "/" + list[i]);  //delete the subdirectory itself
					}
				}
			}
		}
	}

	public static void restoreFiles(Context activity, File backupFolder) throws IOException {
		File[] backupFiles = backupFolder.listFiles();
		
		String dbPath = activity.getApplicationInfo().dataDir + "/databases/launcher.db";
		String sharedPrefsPath = activity.getApplicationInfo().dataDir + "/shared_prefs/";
		
		File fileDb = new File(dbPath);
		
		for (int i = 0; i < backupFiles.length; i++) {
			// Only the exact name launcher.db is treated as the database; every other file in the
			// folder is taken to be a preference file.
			if (backupFiles[i].getName().equals("launcher.db")) {
				copyFile(backupFiles[i], fileDb);
			} else {
				// The preference file keeps its backed-up name, so it replaces any existing file
				// of that name in shared_prefs.
				String fileSharedPrefsPath = sharedPrefsPath + backupFiles[i].getName();
				File fileSharedPrefs = new File(fileSharedPrefsPath);
				copyFile(backupFiles[i], fileSharedPrefs);
			}
		}
		
        Toast.makeText(activity, activity.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
	}

	private static void copyToBackupFolder(String backupFolder, File file)	throws IOException {
        // Each backup is a subfolder named by the caller inside the backup directory, and each
        // copied file keeps its original name there.
        String backupPath = (StoragePaths.getBackupDir() + "/" + backupFolder + "/");
        File backupFile = new File(backupPath, file.getName());
        copyFile(file, backupFile);
	}
	
    /**
     * Creates missing parent directories and the target file, printing rather than rethrowing a
     * failure at that stage, then streams the input into the output; errors while opening, reading
     * or writing propagate as IOException.
     */
    private static void copyFile(File inFile, File outFile) throws IOException {
    	//If directories don't yet exist, create them
        try {
			if (!outFile.getParentFile().exists())
			    outFile.getParentFile().mkdirs();
		
		    outFile.createNewFile();
        } catch (IOException ioe) {
			ioe.printStackTrace();
        }

    	//Copy the files
        FileInputStream fis  = new FileInputStream(inFile);
        FileOutputStream fos = new FileOutputStream(outFile);
        // 1024 * 256 = 262144 bytes are copied per read.
        byte[] buf = new byte[1024 * 256];
        int i = 0;
        // read returns -1 at end of stream, which ends the loop.
        while ((i = fis.read(buf)) > 0) {
            fos.write(buf, 0, i);
        } 
        fis.close();
        fos.flush();
        fos.close();
    }
}
