package com.miveren.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.miveren.launcher.util.HelpActivity;

/**
 * On click, starts HelpActivity with the extra show_or_hide_title set to 101 and
 * switch_webview_select set to 204. OpenFaqClickListener differs only in passing 202.
 */
final class OpenHelpWebClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    OpenHelpWebClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final Intent intent = new Intent(settings, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 204);
        settings.startActivity(intent);
        return true;
    }
}
