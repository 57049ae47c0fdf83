package com.miveren.launcher.f;

/**
 * A listener that receives the results from a theme picker dialog
 */
public interface ThemeSelectionListener {
    /**
     * A Theme was selected from a theme picker
     *
     * @param selection the selected ThemeEntry
     */
    void onThemeSelected(final Object selection);
}
