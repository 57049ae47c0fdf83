/*
 * Emulates the API 11 View properties on older platforms by attaching a zero-duration Animation to
 * the view, whose applyTransformation writes the stored values into the draw Transformation. wrap
 * keeps at most one proxy per view in a weak map. Each setter records the bounds, stores the
 * value, then invalidates the parent over the union of the old and new bounds. applyMatrix builds
 * the one matrix used both for drawing and for those bounds.
 */
package com.ixdedex.compat.proxy;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A proxy class to allow for modifying animatable properties on older versions of Android.
 * <p>
 * Below API 11 the properties are applied to the View through this Animation's transformation.
 */
public final class AnimatorProxy extends Animation {

    /**
     * Computed once, when the class loads, by parsing the platform's SDK string as an integer.
     */
    public static final boolean NEEDS_PROXY =
            Integer.valueOf(android.os.Build.VERSION.SDK).intValue()
                    < Build.VERSION_CODES.HONEYCOMB;

    // Keep a collection of associated proxies since their lifecycle must match the lifecycle of
    // the original target objects. That is, only one AnimatorProxy instance may exist for each
    // target.
    private static final WeakHashMap PROXIES = new WeakHashMap();

    /**
     * Create or return an already created proxy for the given target view.
     */
    public static AnimatorProxy wrap(View view) {
        AnimatorProxy proxy = (AnimatorProxy) PROXIES.get(view);
        Animation currentAnimation = view.getAnimation();
        // A proxy is reused only while it is still the view's current animation. If the animation
        // was replaced or cleared, a new proxy is attached with default values (alpha 1, scale 1,
        // no rotation or translation), so values set on the old proxy are lost.
        if (proxy == null || proxy != currentAnimation) {
            // The AnimatorProxy hasn't been attached, or a different animation has been set
            // after the proxy was attached.
            proxy = new AnimatorProxy(view);
            PROXIES.put(view, proxy);
        }
        return proxy;
    }

    /**
     * Remove the proxy from the provided {@link View}.
     */
    public static void clear(View view) {
        // When proxies aren't needed nothing is stored, so this does nothing.
        final boolean hasProxy = NEEDS_PROXY && PROXIES.containsKey(view);
        if (hasProxy) {
            view.clearAnimation(); // remove the animation from the view
            PROXIES.remove(view); // remove the view from the map
        }
    }

    /**
     * A strong reference here would keep the view reachable from its own PROXIES value, so its
     * weak entry would never be dropped. Every use checks for null.
     */
    private final WeakReference<View> mViewRef;

    private float mAlpha = 1;
    private float mScaleX = 1;
    private float mScaleY = 1;
    /**
     * Stays false until either pivot is set, and until then applyMatrix uses the view's centre for
     * both axes. Setting one pivot makes the other's stored value, 0 by default, take effect as
     * well.
     */
    private boolean mHasPivot;
    private float mPivotX;
    private float mPivotY;
    private float mRotation;
    private float mRotationX;
    private float mRotationY;
    private float mTranslationX;
    private float mTranslationY;

    /**
     * prepareForUpdate fills mBefore, and the matching invalidateAfterUpdate reads it. The two
     * must therefore bracket each field write in that order.
     */
    private final RectF mBefore = new RectF();
    private final RectF mAfter = new RectF();
    private final Matrix mTempMatrix = new Matrix();
    private final Camera mCamera = new Camera();

    private AnimatorProxy(View view) {
        setDuration(0); // perform transformation immediately
        setFillAfter(true); // persist transformation beyond duration
        // Attaching makes the view draw through applyTransformation. wrap compares against this
        // same animation.
        view.setAnimation(this);
        mViewRef = new WeakReference(view);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        // Alpha is not part of the matrix, so the bounds don't change and invalidating the view
        // itself is enough.
        if (mAlpha != alpha) {
            mAlpha = alpha;
            View view = mViewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public float getPivotX() {
        return mPivotX;
    }

    public void setPivotX(float pivotX) {
        // The first pivot set always passes this test, even with the value 0, because it switches
        // from the centre to an explicit pivot.
        if (!mHasPivot || mPivotX != pivotX) {
            prepareForUpdate();
            mHasPivot = true;
            mPivotX = pivotX;
            invalidateAfterUpdate();
        }
    }

    public float getPivotY() {
        return mPivotY;
    }

    public void setPivotY(float pivotY) {
        if (!mHasPivot || mPivotY != pivotY) {
            prepareForUpdate();
            mHasPivot = true;
            mPivotY = pivotY;
            invalidateAfterUpdate();
        }
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float rotation) {
        if (mRotation != rotation) {
            prepareForUpdate();
            mRotation = rotation;
            invalidateAfterUpdate();
        }
    }

    public float getRotationX() {
        return mRotationX;
    }

    public void setRotationX(float rotationX) {
        if (mRotationX != rotationX) {
            prepareForUpdate();
            mRotationX = rotationX;
            invalidateAfterUpdate();
        }
    }

    public float getRotationY() {
        return mRotationY;
    }

    public void setRotationY(float rotationY) {
        if (mRotationY != rotationY) {
            prepareForUpdate();
            mRotationY = rotationY;
            invalidateAfterUpdate();
        }
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        if (mScaleX != scaleX) {
            prepareForUpdate();
            mScaleX = scaleX;
            invalidateAfterUpdate();
        }
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        if (mScaleY != scaleY) {
            prepareForUpdate();
            mScaleY = scaleY;
            invalidateAfterUpdate();
        }
    }

    public float getTranslationX() {
        return mTranslationX;
    }

    public void setTranslationX(float translationX) {
        if (mTranslationX != translationX) {
            prepareForUpdate();
            mTranslationX = translationX;
            invalidateAfterUpdate();
        }
    }

    public float getTranslationY() {
        return mTranslationY;
    }

    public void setTranslationY(float translationY) {
        if (mTranslationY != translationY) {
            prepareForUpdate();
            mTranslationY = translationY;
            invalidateAfterUpdate();
        }
    }

    public float getX() {
        final View view = mViewRef.get();
        return view == null ? 0 : view.getLeft() + mTranslationX;
    }

    public void setX(float x) {
        View view = mViewRef.get();
        if (view != null) {
            setTranslationX(x - view.getLeft());
        }
    }

    public float getY() {
        final View view = mViewRef.get();
        return view == null ? 0 : view.getTop() + mTranslationY;
    }

    public void setY(float y) {
        View view = mViewRef.get();
        if (view != null) {
            setTranslationY(y - view.getTop());
        }
    }

    /**
     * If the view has been collected, mBefore keeps whatever it held before.
     */
    private void prepareForUpdate() {
        final View view = mViewRef.get();
        if (view != null) {
            calculateBounds(mBefore, view);
        }
    }

    private void invalidateAfterUpdate() {
        final View view = mViewRef.get();
        if (view == null || view.getParent() == null) {
            return;
        }

        final RectF after = mAfter;
        calculateBounds(after, view);
        after.union(mBefore);

        ((View) view.getParent()).invalidate(
                (int) Math.floor(after.left),
                (int) Math.floor(after.top),
                (int) Math.ceil(after.right),
                (int) Math.ceil(after.bottom));
    }

    private void calculateBounds(RectF bounds, View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        // Starts from the untransformed view rectangle at the origin, maps it through the drawing
        // matrix, then moves it to the view's layout position in parent coordinates.
        bounds.set(0, 0, w, h);

        final Matrix matrix = mTempMatrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Straighten out coordinates and check for inverted rectangles.
        if (bounds.right < bounds.left) {
            final float t = bounds.right;
            bounds.right = bounds.left;
            bounds.left = t;
        }
        if (bounds.bottom < bounds.top) {
            final float t = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = t;
        }
    }

    /**
     * Applies rotation about the pivot, then scale about the same pivot, then translation. With no
     * rotation, the incoming matrix is kept as the starting point, which is why calculateBounds
     * resets it first.
     */
    private void applyMatrix(Matrix matrix, View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final boolean hasPivot = mHasPivot;
        final float pX = hasPivot ? mPivotX : w / 2f;
        final float pY = hasPivot ? mPivotY : h / 2f;
        final float rX = mRotationX;
        final float rY = mRotationY;
        final float rZ = mRotation;
        // The camera is used only when some rotation is set. getMatrix replaces the matrix
        // contents, and the pre- and post-translations move the rotation centre from the origin to
        // the pivot.
        if (rX != 0 || rY != 0 || rZ != 0) {
            final Camera camera = mCamera;
            camera.save();
            camera.rotateX(rX);
            camera.rotateY(rY);
            camera.rotateZ(-rZ);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }
        final float sX = mScaleX;
        final float sY = mScaleY;
        if (sX != 1.0f || sY != 1.0f) {
            matrix.postScale(sX, sY);
            // Shifts the scaled result so the pivot stays in place. With w 200, pivot 50 and scale
            // 2, this gives -(0.25) x 200 = -50, so x 50 maps to 100 - 50 = 50.
            final float sPX = -(pX / w) * ((sX * w) - w);
            final float sPY = -(pY / h) * ((sY * h) - h);
            matrix.postTranslate(sPX, sPY);
        }
        matrix.postTranslate(mTranslationX, mTranslationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        View view = mViewRef.get();
        if (view != null) {
            // Writes the alpha and matrix into the Transformation the view draws with, each time
            // the framework asks the animation for its transformation.
            t.setAlpha(mAlpha);
            applyMatrix(t.getMatrix(), view);
        }
    }

}
