/*
 * A click that ticks the accessibility service checkbox is taken back, and the accessibility
 * dialog is shown for that checkbox. An untick changes nothing else here.
 */
package com.miveren.launcher;

import android.preference.Preference;

final class ResetAndDisableClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    ResetAndDisableClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(this.setting.accessibilityServicePref.isChecked()) {
            this.setting.showAccessibilityDialog(this.setting, this.setting.accessibilityServicePref);
            this.setting.accessibilityServicePref.setChecked(false);
        }

        return true;
    }
}
