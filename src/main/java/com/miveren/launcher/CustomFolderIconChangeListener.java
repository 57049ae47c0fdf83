/*
 * Handles a new folder icon style chosen in a list preference: it refreshes the folder icon row
 * and, for style 5 alone, opens an image chooser.
 */
package com.miveren.launcher;

import android.content.Intent;
import android.preference.Preference;

final class CustomFolderIconChangeListener implements Preference.OnPreferenceChangeListener {
   final LauncherSetting setting;

    CustomFolderIconChangeListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int style = Integer.parseInt((String)newValue);
        LauncherSetting.updateFolderIconPreference(setting);
        // Any other style only refreshes the row and lets the value be stored.
        if(style == 5) {
            try {
                Intent intent = new Intent().setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The result returns to the settings activity with request code 1; if no app can
                // handle the chooser, the exception is swallowed.
                setting.startActivityForResult(Intent.createChooser(intent, setting.getString(R.string.folder_custom_select_title)), 1);
            } catch (Exception e) {
                ;
            }
        }

        return true;
    }
}
