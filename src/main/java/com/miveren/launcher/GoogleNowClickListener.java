/*
 * When its checkbox is ticked, checks that a search app is installed to serve it. If none is
 * found, the tick is undone and a short message is shown.
 */
package com.miveren.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

final class GoogleNowClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;
    private final CheckBoxPreference googleNowPreference;

    GoogleNowClickListener(LauncherSetting launcherSetting, CheckBoxPreference checkBoxPreference) {
        this.setting = launcherSetting;
        this.googleNowPreference = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // An untick needs no check and is reported as handled; for a tick, the result of the check
        // is returned.
        return this.googleNowPreference.isChecked()?this.checkGoogleNowAvailable(this.googleNowPreference):true;
    }

    private boolean checkGoogleNowAvailable(CheckBoxPreference preference) {
        boolean available = false;

        try {
            // First looks for a launch intent of the named search package. Failing that, it asks
            // SearchManager for the global search activity and checks whether an intent aimed at
            // it can be resolved.
            if(this.setting.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                available = true;
            } else {
                ComponentName globalSearchActivity = ((SearchManager)this.setting.getSystemService("search")).getGlobalSearchActivity();
                Intent intent = new Intent();
                intent.setComponent(globalSearchActivity);
                available = IconUtils.isIntentAvailable(this.setting, intent);
            }
        } catch (Exception e) {
            ;
        }

        if(!available) {
            preference.setChecked(false);
            Toast.makeText(this.setting, this.setting.getString(R.string.no_googlenow_and_googlesearch), Toast.LENGTH_SHORT).show();
        }

        return available;
    }
}
