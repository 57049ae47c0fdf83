/*
 * Handles taps in the theme picker list. Positions 0 to 4 always complete the pick; later
 * positions do so only when SystemHelper reports the premium key package and intent available, and
 * otherwise the premium dialog opens while the picker stays up.
 */
package com.miveren.launcher.f;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.miveren.launcher.util.SystemHelper;

import java.util.ArrayList;

/**
 * Listener for clicks in the theme picker list
 */
final class ThemeClickListener implements AdapterView.OnItemClickListener {
    private final ThemePicker picker;
    private final Context context;
    private final AlertDialog dialog;
    private final ThemeSelectionListener listener;
    private final ArrayList themes;

    ThemeClickListener(final ThemePicker picker, final Context context, final AlertDialog dialog, final ThemeSelectionListener listener, final ArrayList themes) {
        this.picker = picker;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
        this.themes = themes;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int i, final long id) {
        // Example: with the built-in entries shown, position 5 is the fourth pack entry and the
        // first one that needs the key.
        if (i > 4 && !SystemHelper.isPackageAndIntentAvailable(context, "com.miveren.launcher.prokey1", "com.miveren.launcher.PREMIUN_KEY")) {
            picker.showPremiumDialog(context);
        } else {
            dialog.dismiss();
            listener.onThemeSelected(themes.get(i));
        }
    }
}
