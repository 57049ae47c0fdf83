package com.miveren.launcher;

import android.preference.Preference;

import java.util.ArrayList;

/**
 * Preference click handler that opens ChoseAppsActivity with a new empty list, the drawer-folder
 * selection title and the extra argument 34.
 */
final class DrawerFolderClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    DrawerFolderClickListener(final LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // HiddenAppsClickListener passes the stored hidden apps at this point; here the list is
        // always new and empty.
        ChoseAppsActivity.start(settings, new ArrayList<String>(),
                settings.getString(R.string.select_drawer_folder_apps_title), 34);
        return true;
    }
}
