package com.miveren.launcher;

import android.app.AlertDialog;
import android.preference.Preference;

/**
 * On click, builds and shows an alert dialog asking for translation help. Its positive button runs
 * TranslateEmailClickListener to compose an email.
 */
final class HelpTranslateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    HelpTranslateClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(settings);
        // The negative button has a null listener, so cancelling only dismisses the dialog.
        final AlertDialog dialog = builder.setTitle(R.string.pref_help_to_translate_title)
                .setMessage(R.string.help_to_translate_msg)
                .setPositiveButton(R.string.help_translate_ok,
                        new TranslateEmailClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        return true;
    }
}
