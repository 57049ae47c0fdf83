package com.miveren.launcher;

import android.preference.Preference;

import com.miveren.launcher.f.ThemePicker;

/**
 * On click, opens a ThemePicker and registers a FetchResultCallback that will record the chosen
 * theme. Returns true to mark the click handled.
 */
final class FetchRemoteClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    private final Preference preference;

    FetchRemoteClickListener(LauncherSetting settings,
            Preference preference) {
        this.settings = settings;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        final ThemePicker themePicker = new ThemePicker();
        final FetchResultCallback fetchResultCallback =
                new FetchResultCallback(this, this.preference);
        themePicker.showThemePicker(settings, fetchResultCallback);
        return true;
    }
}
