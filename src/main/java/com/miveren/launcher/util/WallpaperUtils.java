package com.miveren.launcher.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.miveren.launcher.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utilities for dealing with wallpaper files.
 */
public final class WallpaperUtils {

	/**
	 * The hidden wallpaper directory under the app's external folder, created on first call.
	 * mkdir() creates only the last level, so this relies on the app folder already existing; on
	 * failure the File is still returned.
	 */
	public static File getHiddenWallpaperDir() {
	      File wallpaperDir = new File(StoragePaths.getExternalAppDir() + "/.Wallpapers/");
	      if (!wallpaperDir.exists()) {
	          wallpaperDir.mkdir();
	      }
	      return wallpaperDir;
	}
	
	/**
	 * The non-hidden wallpaper directory on external storage.
	 */
	public static File getWallpaperDir() {
		File wallpaperDir = new File(StoragePaths.getExternalAppDir() + "/Wallpapers/");
		if (!wallpaperDir.exists()) {
			wallpaperDir.mkdir();
		}
		return wallpaperDir;
	}
	
	/**
	 * Decode a bitmap from a file path, scaling the image.
	 * 
	 * @param filePath
	 * @param width
	 * @param height
	 * @return the decoded bitmap, or null if it could not be decoded
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		// Rounds the ratio to the nearest whole number, e.g. a 2000x1000 image decoded for 480x800
		// gives 4 and 1, so the larger, 4, wins.
		int widthSampleSize = (int) ((double) imageWidth / (double) width + 0.5);
		int heightSampleSize = (int) ((double) imageHeight / (double) height + 0.5);
		int sampleSize = Math.max(widthSampleSize, heightSampleSize);
		// A requested size larger than the image yields 0, which is clamped to 1 so the image is
		// never upscaled.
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
	
	/**
	 * Writes the bitmap as PNG to filePath, creating parent directories first. The path must
	 * contain a File.separator or substring() throws. Close errors are swallowed.
	 */
	public static void saveBitmapAsPng(Bitmap bitmap, String filePath) throws IOException {
		BufferedOutputStream out = null;
		try {
			File file = new File(filePath);
			String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file.createNewFile();
			out = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) { }
			}
		}
	}
	
	/**
	 * Load the saved temp.png wallpaper, from the hidden directory first and
	 * then from the public one. Returns null if neither can be decoded.
	 */
	public static BitmapDrawable getDefaultWallpaperDrawable(Resources res) {
		// The bundled drawable's size is used as the target decode size
		Drawable drawable = res.getDrawable(R.drawable.portal_ring_inner_holo);
		int sizeCheckW = drawable.getIntrinsicWidth();
		int sizeCheckH = drawable.getIntrinsicHeight(); 
		
		// The hidden copy takes precedence; the public directory is tried only when the hidden one
		// gives no bitmap.
		Bitmap bitmap = decodeSampledBitmap(getHiddenWallpaperDir() + "/temp.png", sizeCheckW, sizeCheckH);
		if (bitmap == null)
			bitmap = decodeSampledBitmap(getWallpaperDir() + "/temp.png", sizeCheckW, sizeCheckH);
			
		// The single-argument BitmapDrawable constructor does not apply the resources' density.
		return (bitmap != null) ? new BitmapDrawable(bitmap) : null;
	}
	
}
