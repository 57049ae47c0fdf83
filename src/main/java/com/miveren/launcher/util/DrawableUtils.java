package com.miveren.launcher.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.miveren.launcher.R;

/**
 * Icon-sized drawables.
 */
public final class DrawableUtils {

	/** The launcher's icon size in pixels. */
	public static int getIconSize(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
	}

	/** The drawable resource drawn into a size x size bitmap; throws NotFoundException for an unknown id. */
	public static Drawable loadScaledDrawable(Resources res, int id, int size) {
		Drawable drawable = res.getDrawable(id);
		// ARGB_8888 keeps the icon's transparency.
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// The bounds cover the whole bitmap, so the drawable is scaled to size x size whatever its
		// own size. A size of 48 gives a 48x48 bitmap.
		drawable.setBounds(0, 0, size, size);
		drawable.draw(new Canvas(bitmap));
		return new BitmapDrawable(res, bitmap);
	}
}
