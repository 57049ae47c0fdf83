package com.miveren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The icon drawn under the finger while an item is dragged: a picture of the item's view on the
 * drag layer. When it is picked up it grows and slides until its centre is under the finger
 * (animator); when it is dropped it flies to the item's cell.
 */
public class AnimatedIconView extends View implements ValueAnimator.AnimatorUpdateListener {
    /** The alpha a picked-up icon fades to. */
    static float finalAlpha = 0.8f;
    /**
     * Durations are in milliseconds.
     */
    private static final int PICKUP_DURATION = 150;
    private static final int DROP_DURATION = 300;

    /** The pick-up animation. */
    final ValueAnimator animator;
    /** The drop animation's progress. */
    float animationFraction;
    /** How far the pick-up has moved the icon from where the finger holds it. */
    int offsetX;
    int offsetY;

    private final Bitmap bitmap;
    private final Rect region;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float fromX, fromY, fromScale, fromAlpha, toX, toY;

    /**
     * The picture b, which the pick-up moves by (shiftX, shiftY) while it scales it up to scale.
     */
    public AnimatedIconView(Context context, Bitmap b, float shiftX, float shiftY, float scale) {
        super(context);
        bitmap = b;
        // The region covers the whole bitmap, so getOffset() is (0, 0).
        region = new Rect(0, 0, b.getWidth(), b.getHeight());
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PICKUP_DURATION);
        animator.addUpdateListener(new ScaleTranslateUpdater(this, shiftX, shiftY, 1f, scale));
    }

    /** Puts the icon on the drag layer at (x, y) and starts the pick-up on the next frame. */
    void show(DragLayer layer, int x, int y) {
        // The layout size is the bitmap's, which matches onMeasure.
        layer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        setTranslationX(x);
        setTranslationY(y);
        // The start is posted, so the pick-up begins only after the view has been added to the
        // layer.
        post(new AnimationStarter(this));
    }

    /** Moves the icon's top left corner to (x, y), plus the pick-up's offset. */
    void move(float x, float y) {
        // The offset keeps the pick-up's shift while the finger moves.
        setTranslationX(x + offsetX);
        setTranslationY(y + offsetY);
    }

    /** Where the item's own picture begins in this icon. */
    Point getOffset() {
        return new Point(region.left, region.top);
    }

    /** The part of this icon that is the item's picture. */
    Rect getRegion() {
        // This returns a copy, so callers cannot change the region.
        return new Rect(region);
    }

    /**
     * Flies the icon to (x, y) on the drag layer at full size and alpha, then runs onEnd. A reverse
     * flight (the item goes back) first draws back a little.
     */
    void animateTo(int x, int y, boolean reverse, final Runnable onEnd) {
        // Cancelling first stops the pick-up's updater from writing translation and scale while
        // the drop runs.
        animator.cancel();
        // The drop starts from wherever the pick-up left the icon.
        fromX = getTranslationX();
        fromY = getTranslationY();
        fromScale = getScaleX();
        fromAlpha = getAlpha();
        toX = x;
        toY = y;
        ValueAnimator drop = ValueAnimator.ofFloat(0f, 1f);
        drop.setDuration(DROP_DURATION);
        drop.setInterpolator(reverse ? new ReversedOvershootInterpolator() : new DecelerateInterpolator());
        drop.addUpdateListener(new FractionUpdater(this));
        // Update listeners run in the order they are added, so FractionUpdater sets
        // animationFraction before onAnimationUpdate reads it.
        drop.addUpdateListener(this);
        drop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so onEnd runs either way.
                onEnd.run();
            }
        });
        drop.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each property moves linearly from its start to its target. For example, fromScale 1.2 at
        // f = 0.5 gives a scale of 1.1.
        float f = animationFraction;
        setTranslationX(fromX + (toX - fromX) * f);
        setTranslationY(fromY + (toY - fromY) * f);
        setScaleX(fromScale + (1f - fromScale) * f);
        setScaleY(fromScale + (1f - fromScale) * f);
        setAlpha(fromAlpha + (1f - fromAlpha) * f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The icon always takes the bitmap's size, whatever the specs say.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn at its natural size; growth comes from the view's scale.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
