package com.miveren.launcher;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.miveren.launcher.util.BackupRestore;
import com.miveren.launcher.util.StoragePaths;

import java.io.IOException;

/**
 * Writes a backup under the name typed in the text field; on any failure it shows an error and
 * deletes that backup path.
 */
final class BackupDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final EditText nameInput;

    BackupDialogListener(LauncherSetting launcherSetting, EditText editText) {
        setting = launcherSetting;
        nameInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Concatenation turns the Editable into a String.
        String name = "" + nameInput.getText();
        // Without a name the files would go into the backups folder itself, among the backups; a
        // slash, "." or ".." would put them, and their deletion on a failure, outside their own folder.
        if (name.length() == 0 || name.contains("/") || name.equals(".") || name.equals("..")) {
            // The method returns before any file is written or deleted.
            Toast.makeText(setting, setting.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BackupRestore.createBackup(setting, "" + nameInput.getText());
        } catch (IOException e) {
            Toast.makeText(setting, setting.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            // The path is backup dir + "/" + name, for example "<dir>/mybackup".
            BackupRestore.deletePath((new StringBuilder(String.valueOf(StoragePaths.getBackupDir()))).append("/").append(nameInput.getText()).toString());
        } catch (Exception e) {
            Toast.makeText(setting, setting.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupRestore.deletePath((new StringBuilder(String.valueOf(StoragePaths.getBackupDir()))).append("/").append(nameInput.getText()).toString());
        }

    }
}
