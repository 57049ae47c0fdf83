package com.miveren.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Helper class for loading bitmaps from files.
 */
public final class BitmapLoader {
	
	/**
	 * Decode a bitmap from a file path.
	 * 
	 * @param filePath
	 * @return the decoded bitmap, or null if it could not be decoded
	 */
	public static Bitmap decodeFile(String filePath) {
		// Out-of-memory and any other failure both yield null instead of propagating.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(filePath);
		} catch (OutOfMemoryError e) { 
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * Decode a bitmap from a file path, scaling the image.
	 * 
	 * @param filePath
	 * @param width
	 * @param height
	 * @return the decoded bitmap, or null if it could not be decoded
	 */
	public static Bitmap decodeSampledFile(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		// Sample size is the rounded larger ratio, e.g. 3000x2000 to 1000x1000 gives 3.
		int widthSampleSize = (int) ((double) imageWidth / (double) width + 0.5);
		int heightSampleSize = (int) ((double) imageHeight / (double) height + 0.5);
		int sampleSize = Math.max(widthSampleSize, heightSampleSize);
		// Values of 0 or 1 mean no downsampling; the image is never scaled up.
		if (sampleSize <= 1) {
			sampleSize = 1;
		}
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap sampledBitmap = null;
		try {
			options.inSampleSize = sampleSize;
			sampledBitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) { 
			sampledBitmap = null;
		} catch (Exception e) {
			sampledBitmap = null;
		}

		return sampledBitmap;
	}
}
