package com.miveren.launcher;

/**
 * The name the icon editor gives a home-screen app item: the same item as AppInfo.
 */
public class AppShortcutInfo extends AppInfo {
}
