/*
 * Positive-button handler for the translation-help dialog. It composes an email through
 * SystemHelper.sendEmail to a fixed address, using the translation email title and subject strings
 * from the owner's settings, and it ignores the which argument.
 */
package com.miveren.launcher;

import android.content.DialogInterface;

import com.miveren.launcher.util.SystemHelper;

final class TranslateEmailClickListener implements DialogInterface.OnClickListener {
    final HelpTranslateClickListener owner;


    TranslateEmailClickListener(HelpTranslateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SystemHelper.sendEmail(owner.settings, "feedback@example.com",
                owner.settings.getString(R.string.pref_help_to_translate_title_email),
                owner.settings.getString(R.string.help_translate_email_subject));
    }
}
