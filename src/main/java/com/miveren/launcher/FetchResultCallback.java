package com.miveren.launcher;

import android.os.Message;
import android.preference.Preference;

import com.miveren.launcher.f.ThemeSelectionListener;
import com.miveren.launcher.f.ThemeEntry;
import com.miveren.launcher.setting.preferences.LauncherPreferences;

/**
 * Receives the theme picked in the ThemePicker, shows its label as the preference summary, and
 * stores the label and package name in LauncherPreferences. It then posts a message with what 0
 * and the entry as obj to the settings' messageHandler.
 */
final class FetchResultCallback implements ThemeSelectionListener {
    final FetchRemoteClickListener owner;
    private final Preference preference;

    FetchResultCallback(FetchRemoteClickListener owner, Preference preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public final void onThemeSelected(final Object result) {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        final Message msg = Message.obtain();
        // The result must be a ThemeEntry, or this cast throws before anything is stored.
        final ThemeEntry entry = (ThemeEntry) result;
        preference.setSummary(entry.getLabel());
        LauncherPreferences.setThemeAppName(owner.settings, entry.getLabel());
        LauncherPreferences.setThemePackageName(owner.settings, entry.getPackageName());
        LauncherPreferences.setThemeAppName(owner.settings, entry.getLabel());
        // Code 0 matches the case in SettingMessageHandler that reads obj as a ThemeEntry and
        // applies its package.
        msg.what = 0;
        msg.obj = result;
        owner.settings.messageHandler.sendMessage(msg);
    }
}
