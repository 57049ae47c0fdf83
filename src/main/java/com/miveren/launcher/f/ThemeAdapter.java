package com.miveren.launcher.f;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.launcher.R;

import java.util.List;

/**
 * Theme item adapter for the dialog
 */
final class ThemeAdapter extends ArrayAdapter {
    private final ThemePicker picker;
    private int layoutId = R.layout.icon_text_item;

    public ThemeAdapter(final ThemePicker picker, final Context ctx, final List themes) {
        super(ctx, R.layout.icon_text_item, themes);
        this.picker = picker;
    }

    @Override
    public final View getView(final int i, final View view, final ViewGroup parent) {
        View inflated = view;
        if (inflated == null) {
            // Inflated without a parent, so layout params from the row's root are not applied.
            inflated = picker.inflater.inflate(layoutId, null, false);
        }
        final ThemeEntry theme = (ThemeEntry) getItem(i);
        final TextView title = (TextView) inflated.findViewById(R.id.text);
        title.setText(theme.getLabel());
        final ImageView icon = (ImageView) inflated.findViewById(R.id.icon);
        // Cleared first so a recycled row never shows the previous entry's icon.
        icon.setImageDrawable(null);
        try {
            // Only bitmap icons are checked for a recycled bitmap; other drawables are shown as
            // they are, and a null icon after clearIcon leaves the row without an icon.
            if (!(theme.getIcon() instanceof BitmapDrawable) || !((BitmapDrawable) theme.getIcon()).getBitmap().isRecycled()) {
                icon.setImageDrawable(theme.getIcon());
            } else {
                // A recycled bitmap is dropped for good, so this entry shows no icon on later
                // binds either.
                theme.clearIcon();
            }
        } catch (final Exception e) {
        }
        return inflated;
    }
}
