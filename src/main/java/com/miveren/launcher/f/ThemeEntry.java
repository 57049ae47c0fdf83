/*
 * Holds one row of the theme picker: icon, label and package name. packageName is package-private
 * so ThemePicker can compare entries directly, and clearIcon lets ThemeAdapter drop an icon whose
 * bitmap was recycled.
 */
package com.miveren.launcher.f;

import android.graphics.drawable.Drawable;

/**
 * Class to contain a entry in the theme list
 */
public final class ThemeEntry {
    private final ThemePicker picker;
    private Drawable icon;
    private String label;
    String packageName;

    public ThemeEntry(final ThemePicker picker, final Drawable icon, final String label, final String packageName) {
        this.picker = picker;
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void clearIcon() {
        this.icon = null;
    }

    public final String getLabel() {
        return label;
    }

    public final String getPackageName() {
        return packageName;
    }
}
