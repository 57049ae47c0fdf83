/*
 * Handles a click on the home-button screen-off checkbox. A tick is taken back and shows a notice
 * dialog, whose button turns the feature on; an untick switches the feature off at once.
 */
package com.miveren.launcher;

import android.app.AlertDialog;
import android.preference.Preference;

final class GestureHomeButtonClickListener implements Preference.OnPreferenceClickListener {
   final LauncherSetting setting;

    GestureHomeButtonClickListener(LauncherSetting launcherSetting) {
        setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if(setting.homeButtonTurnOffScreenPref.isChecked()) {
            (new AlertDialog.Builder(setting)).setTitle(R.string.notice).setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg).setPositiveButton(R.string.got_it, new GestureHomeButtonDialogOkListener(this)).show();
            // The tick is undone here, and GestureHomeButtonDialogOkListener later calls
            // setHomeButtonTurnOffScreen with true.
            setting.homeButtonTurnOffScreenPref.setChecked(false);
        } else {
            LauncherSetting.setHomeButtonTurnOffScreen(setting, setting, false);
        }

        return true;
    }
}
