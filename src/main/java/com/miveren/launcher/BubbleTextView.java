package com.miveren.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app's icon with its label underneath, tagged with its item.
 */
public class BubbleTextView extends TextView {
    private boolean textVisible = true;
    /** The icon's size as a share of its bitmap's (the icon size settings). */
    private float iconScale = 1f;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon sits on top, and the label is centred under it.
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 0f, 1f, Color.BLACK);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public void applyFromShortcutInfo(AppShortcutInfo info, IconCache cache) {
        setTag(info);
        // A null title shows as empty.
        updateIconAndTitle(info.getIcon(cache), info.title == null ? "" : info.title.toString());
    }

    public void updateIconAndTitle(Bitmap icon, String title) {
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        // The stored scale is applied again, so a new icon keeps the size setting.
        setIconScale(iconScale);
        // The description keeps the title even while the label is hidden, and setTextVisible
        // restores it from there.
        setContentDescription(title);
        setText(textVisible ? title : null);
    }

    /** Draws the icon at scale times its bitmap's size, now and after each update. */
    void setIconScale(float scale) {
        iconScale = scale;
        // Index 1 is the top drawable. An icon must already be set here, or the next line throws
        // NullPointerException.
        Drawable icon = getCompoundDrawables()[1];
        // For example, a 96 px bitmap at scale 0.75 gives 72 px; the cast truncates.
        icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * scale), (int) (icon.getIntrinsicHeight() * scale));
        // Unlike the WithIntrinsicBounds variant, this keeps the bounds just set.
        setCompoundDrawables(null, icon, null, null);
    }

    /** Dock icons show no label. */
    void setTextVisible(boolean visible) {
        textVisible = visible;
        setText(visible ? getContentDescription() : null);
    }

    /** The app's unread count is drawn over its icon (UnreadCounts). */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super puts the count on top of the icon and label.
        UnreadCounts.drawCount(this, canvas);
    }
}
