package com.miveren.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.miveren.launcher.util.HelpActivity;

/**
 * On click, starts HelpActivity with the extra show_or_hide_title set to 101 and
 * switch_webview_select set to 202. OpenHelpWebClickListener differs only in passing 204.
 */
final class OpenFaqClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;

    OpenFaqClickListener(LauncherSetting settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final Intent intent = new Intent(settings, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        settings.startActivity(intent);
        return true;
    }
}
