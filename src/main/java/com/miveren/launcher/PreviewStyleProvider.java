package com.miveren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Draws a folder's first items over its icon's preview background, and animates items into that
 * preview. Each style places the items: slot 0 is the first item, and later slots are drawn
 * first, so slot 0 is on top.
 */
abstract class PreviewStyleProvider {
    private static final int DROP_DURATION = 400;

    final FolderIcon icon;
    int previewSize;
    int previewLeft;
    int previewTop;
    private Drawable animDrawable;
    private float animFraction;
    /**
     * Reused for every item, so each placeItem result must be drawn before the next call.
     */
    private final float[] slot = new float[4];

    PreviewStyleProvider(FolderIcon icon) {
        this.icon = icon;
    }

    /** The index of this style in LauncherPreferences.getFolderPreviewStyle. */
    abstract int getStyleId();

    /** How many items the preview shows. */
    abstract int getMaxItems();

    /**
     * Fills out with slot index's place: centre x and y and size as
     * fractions of the preview's size, and a rotation in degrees.
     */
    abstract void placeItem(int index, float[] out);

    /**
     * The preview fills the background image inside its padding. Before the background is laid
     * out, an image imageWidth wide is centred in a cell cellWidth wide.
     */
    void computePreviewParams(int imageWidth, int cellWidth) {
        ImageView bg = icon.previewBackground;
        int size = bg.getWidth() - bg.getPaddingLeft() - bg.getPaddingRight();
        // Before layout the width is 0, so the fallback centres the image in the cell instead.
        if (size > 0) {
            previewSize = size;
            previewLeft = bg.getLeft() + bg.getPaddingLeft();
            previewTop = bg.getTop() + bg.getPaddingTop();
        } else {
            previewSize = imageWidth;
            // A 60 wide image in a 100 wide cell starts at 20.
            previewLeft = (cellWidth - imageWidth) / 2;
            previewTop = 0;
        }
    }

    /** Items still pending from a drop are left out until their animation has ended. */
    void drawPreview(Canvas canvas) {
        FolderInfo info = icon.getInfo();
        if (info == null) {
            return;
        }
        computePreviewParams(icon.previewBackground.getWidth(), icon.getWidth());
        ArrayList<Drawable> items = new ArrayList<Drawable>();
        for (AppInfo item : info.contents) {
            // Pending items do not count toward the limit, so later items take their places.
            if (items.size() == getMaxItems()) {
                break;
            }
            if (!icon.pendingItems.contains(item)) {
                items.add(itemDrawable(item));
            }
        }
        if (animDrawable != null) {
            // The moving drawable takes slot 0's place, or fills a preview that is otherwise
            // empty.
            if (items.isEmpty()) {
                items.add(animDrawable);
            } else {
                items.set(0, animDrawable);
            }
        }
        int count = items.size();
        for (int i = count - 1; i >= 0; i--) {
            placeItem(i, slot);
            if (i == 0 && animDrawable != null) {
                // From the whole preview, centred, into slot 0.
                float f = animFraction;
                // At f = 0 the item is centred, full size and unrotated; with slot x 0.3 and f
                // 0.5, x is 0.4.
                slot[0] = 0.5f + (slot[0] - 0.5f) * f;
                slot[1] = 0.5f + (slot[1] - 0.5f) * f;
                slot[2] = 1f + (slot[2] - 1f) * f;
                slot[3] = slot[3] * f;
            }
            drawItem(canvas, items.get(i), slot);
        }
    }

    private void drawItem(Canvas canvas, Drawable d, float[] place) {
        float cx = previewLeft + place[0] * previewSize;
        float cy = previewTop + place[1] * previewSize;
        // Half the side: size 0.5 in a 120 preview gives 30.
        int half = (int) (place[2] * previewSize / 2);
        // Save and restore keep one item's rotation off the next.
        canvas.save();
        canvas.rotate(place[3], cx, cy);
        d.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
        d.draw(canvas);
        canvas.restore();
    }

    private Drawable itemDrawable(AppInfo item) {
        return new BitmapDrawable(icon.getResources(), item.getIcon(((Launcher) icon.getContext()).getIconCache()));
    }

    /** Moves d from the whole preview into slot 0 over duration ms, then runs onEnd. */
    void animateFirstItem(Drawable d, int duration, final Runnable onEnd) {
        icon.isAnimating = true;
        animDrawable = d;
        animFraction = 0f;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = (Float) animation.getAnimatedValue();
                icon.invalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before onEnd runs, so any redraw it causes shows the plain item.
                animDrawable = null;
                onEnd.run();
            }
        });
        anim.start();
    }

    /**
     * Moves the dropped view from its rect to slot index of the icon, which sits at to in the
     * drag layer drawn at scale. An item past the shown slots shrinks into the preview's centre
     * and fades out.
     */
    void animateDrop(DragLayer dragLayer, final View view, Rect from, Rect to, float scale,
            int index, final Runnable onEnd) {
        // The dropped view's width stands in for the image width while the background is not yet
        // laid out.
        computePreviewParams(from.width(), icon.getWidth());
        boolean shown = index < getMaxItems();
        if (shown) {
            placeItem(index, slot);
        } else {
            // Past the shown slots the item heads for the centre at zero size.
            slot[0] = slot[1] = 0.5f;
            slot[2] = 0f;
        }
        // Target centre in drag-layer pixels minus the start centre: to.left 200, previewLeft 10,
        // slot x 0.5, size 80, scale 1 give 250, and a start centre of 100 gives dx 150.
        final float dx = to.left + (previewLeft + slot[0] * previewSize) * scale - from.exactCenterX();
        final float dy = to.top + (previewTop + slot[1] * previewSize) * scale - from.exactCenterY();
        // Relative to the view's own width; a zero-width rect keeps scale 1.
        final float endScale = from.width() == 0 ? 1f : slot[2] * previewSize * scale / from.width();
        final float endAlpha = shown ? 1f : 0f;
        // The move is added to the view's present translation instead of replacing it.
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(DROP_DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                view.setTranslationX(startX + dx * f);
                view.setTranslationY(startY + dy * f);
                view.setScaleX(1f + (endScale - 1f) * f);
                view.setScaleY(1f + (endScale - 1f) * f);
                view.setAlpha(1f + (endAlpha - 1f) * f);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Unlike animateFirstItem, onEnd may be null here.
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        anim.start();
    }
}
