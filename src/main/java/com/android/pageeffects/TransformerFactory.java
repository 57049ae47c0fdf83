package com.android.pageeffects;

import android.graphics.Camera;
import android.graphics.Matrix;

import com.miveren.launcher.LauncherApplication;
import com.miveren.launcher.R;

import java.util.HashMap;

/**
 * Creates PageTransformers by type and caches them for reuse.
 */
public final class TransformerFactory {

    /**
     * Created lazily without synchronization, so getInstance must only be called from one thread.
     */
    private static TransformerFactory sInstance;
    private final Matrix mMatrix = new Matrix();
    private final Camera mCamera = new Camera();
    private final float[] mPoints = new float[2];

    // Camera distance read from the config_cameraDistance resource.
    private int mCameraDistance = LauncherApplication.getContext().getResources().
            getInteger(R.integer.config_cameraDistance);

    // Transformers already created, keyed by their type.
    private HashMap mCache = new HashMap(1);

    private TransformerFactory() {
    }

    public static TransformerFactory getInstance() {
        // The first call also reads the camera distance resource, so the application context must
        // be available by then.
        if (sInstance == null) {
            sInstance = new TransformerFactory();
        }
        return sInstance;
    }

    /**
     * Returns the transformer for the given type, or null for an unknown type.
     */
    public final PageTransformer getPageTransformer(int transformerType) {
        PageTransformer pageTransformer = null;
        // Pick up a cached transformer.
        if (mCache != null) {
            // The key is autoboxed to Integer. Each type keeps one transformer shared by every
            // caller, so transformers hold no per-call state beyond their direction flag.
            pageTransformer = (PageTransformer) mCache.get(transformerType);
        }
        // If not cached yet.
        if (pageTransformer == null) {
            // Codes run from 4097 to 4105, then jump to 4112 through 4116. Any other value,
            // including 4106 to 4111, returns null.
            switch (transformerType) {
                case 4097:
                    pageTransformer = new FadeTransformer();
                    break;
                case 4098:
                    pageTransformer = new CarouselTransformer();
                    break;
                case 4099:
                    pageTransformer = new DepthTransformer(true);
                    break;
                case 4100:
                    pageTransformer = new DepthTransformer(false);
                    break;
                case 4101:
                    pageTransformer = new ForwardTiltTransformer(true);
                    break;
                case 4102:
                    pageTransformer = new ForwardTiltTransformer(false);
                    break;
                case 4103:
                    pageTransformer = new TiltTransformer(true);
                    break;
                case 4104:
                    pageTransformer = new TiltTransformer(false);
                    break;
                case 4105:
                    pageTransformer = new CubeTransformer(true);
                    break;
                case 4112:
                    pageTransformer = new CubeTransformer(false);
                    break;
                case 4113:
                    pageTransformer = new SpinTransformer();
                    break;
                case 4114:
                    pageTransformer = new FlipTransformer();
                    break;
                case 4115:
                    pageTransformer = new ParallaxTransformer();
                    break;
                case 4116:
                    pageTransformer = new ZoomTransformer();
                    break;
                default:
                    break;
            }
            // Null results are not cached, so an unknown type goes through the switch again on
            // every call.
            if (pageTransformer != null && mCache != null) {
                mCache.put(transformerType, pageTransformer);
            }
        }
        return pageTransformer;
    }

    /**
     * Used by the CarouselTransformer. Computes the horizontal shift of a view of the given size
     * rotated around the Y axis by the given angle.
     *
     * @return value for X to compensate for camera shift
     */
    public final float getOffsetX(float angle, int width, int height) {
        // Rotates the bottom-right corner (width, height) about the view's centre by the absolute
        // angle and measures its horizontal move. The matrix, camera and point buffer are shared,
        // so calls must not overlap.
        mMatrix.reset();
        mCamera.save();
        mCamera.rotateY(Math.abs(angle));
        mCamera.getMatrix(mMatrix);
        mCamera.restore();
        mMatrix.preTranslate(-0.5f * width, -0.5f * height);
        mMatrix.postTranslate(0.5f * width, 0.5f * height);
        mPoints[0] = width;
        mPoints[1] = height;
        mMatrix.mapPoints(mPoints);
        // Negative angles flip the sign. An angle of 0 leaves the point in place and gives 0.
        return (width - mPoints[0]) * (angle > 0.0f ? 1.0f : -1.0f);
    }

    /**
     * @return the camera distance configured in the resources.
     */
    public final int getCameraDistance() {
        return mCameraDistance;
    }

}
